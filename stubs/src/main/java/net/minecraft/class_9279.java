// Stand-in for Minecraft's CustomData (class_9279): a held CompoundTag.
package net.minecraft;

public final class class_9279 {
	private final class_2487 tag;

	public class_9279(class_2487 tag) {
		this.tag = tag.copy();
	}

	/** copyTag. */
	public class_2487 method_57463() {
		return tag.copy();
	}
}
