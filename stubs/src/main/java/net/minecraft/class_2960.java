// Stand-in for Minecraft's ResourceLocation (class_2960): a "namespace:path" id.
package net.minecraft;

public final class class_2960 {
	private final String namespace;
	private final String path;

	private class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	/** fromNamespaceAndPath: throws on characters that an id may not hold. */
	public static class_2960 method_60655(String namespace, String path) {
		if (!isValid(namespace, false) || !isValid(path, true)) {
			throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
		}
		return new class_2960(namespace, path);
	}

	/** tryParse: a bare path means namespace "minecraft"; null when invalid. */
	public static class_2960 method_12829(String id) {
		int colon = id.indexOf(':');
		// With the colon first, the namespace here is empty, where Minecraft's ResourceLocation
		// keeps minecraft.
		String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
		String path = id.substring(colon + 1);
		return isValid(namespace, false) && isValid(path, true) ? new class_2960(namespace, path) : null;
	}

	private static boolean isValid(String text, boolean path) {
		for (char c : text.toCharArray()) {
			boolean ok = c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || path && c == '/';
			if (!ok) {
				return false;
			}
		}
		return true;
	}

	public String method_12836() {
		return namespace;
	}

	public String method_12832() {
		return path;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
}
