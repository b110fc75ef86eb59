// Stand-in for Minecraft's Level (class_1937).
package net.minecraft;

public abstract class class_1937 {
	/** addFreshEntity. */
	public abstract boolean method_8649(class_1297 entity);
}
