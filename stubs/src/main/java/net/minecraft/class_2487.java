// Stand-in for Minecraft's CompoundTag (class_2487): named values, as saved data holds them.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** putString. */
	public void method_10582(String key, String value) {
		values.put(key, value);
	}

	/** getString: "" when absent. */
	public String method_10558(String key) {
		return values.get(key) instanceof String value ? value : "";
	}

	/** getBoolean: false when absent. */
	public boolean method_10577(String key) {
		return values.get(key) instanceof Boolean value && value;
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, value);
	}

	public void putDouble(String key, double value) {
		values.put(key, value);
	}

	public double getDouble(String key) {
		return values.get(key) instanceof Double value ? value : 0;
	}

	public class_2487 copy() {
		class_2487 copy = new class_2487();
		copy.values.putAll(values);
		return copy;
	}

	@Override
	public String toString() {
		// Prints as a Java map with key=value pairs, not as the SNBT text Minecraft's CompoundTag
		// gives.
		return values.toString();
	}
}
