// Stand-in for Minecraft's WorldBorder (class_2784): a square around the origin.
package net.minecraft;

public final class class_2784 {
	private static final double SIZE = 59_999_968;

	public double method_11976() {
		return -SIZE / 2;
	}

	public double method_11958() {
		return -SIZE / 2;
	}

	public double method_11963() {
		return SIZE / 2;
	}

	public double method_11977() {
		return SIZE / 2;
	}
}
