// Stand-in for Minecraft's Component (class_2561): a piece of plain text.
package net.minecraft;

public final class class_2561 {
	private final String text;

	private class_2561(String text) {
		this.text = text;
	}

	/** literal. */
	public static class_2561 method_43470(String text) {
		return new class_2561(text);
	}

	public String getString() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
