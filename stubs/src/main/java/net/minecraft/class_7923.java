// Stand-in for Minecraft's BuiltInRegistries (class_7923): holds the entity type registry.
package net.minecraft;

public final class class_7923 {
	/** ENTITY_TYPE. */
	public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();

	static {
		class_1299.bootstrap();
	}

	private class_7923() {
	}
}
