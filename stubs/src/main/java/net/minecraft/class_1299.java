// Stand-in for Minecraft's EntityType (class_1299): the registered vanilla types, each with its name,
// category and factory.
package net.minecraft;

import java.util.function.BiFunction;

public final class class_1299<T extends class_1297> {
	public static final class_1299<class_3222> PLAYER = register("player", "Player", class_1311.field_17715, null);
	/** ENDER_DRAGON. */
	public static final class_1299<class_1308> field_6116 = register("ender_dragon", "Ender Dragon", class_1311.MONSTER, class_1308::new);

	static {
		register("zombie", "Zombie", class_1311.MONSTER, class_1308::new);
		register("skeleton", "Skeleton", class_1311.MONSTER, class_1308::new);
		register("creeper", "Creeper", class_1311.MONSTER, class_1308::new);
		register("pig", "Pig", class_1311.CREATURE, class_1308::new);
		register("bee", "Bee", class_1311.CREATURE, class_1308::new);
		register("armor_stand", "Armor Stand", class_1311.field_17715, class_1297::new);
		register("item", "Item", class_1311.field_17715, class_1297::new);
	}

	private final String name;
	private final class_1311 category;
	private final BiFunction<class_1299<T>, class_1937, T> factory;

	private class_1299(String name, class_1311 category, BiFunction<class_1299<T>, class_1937, T> factory) {
		this.name = name;
		this.category = category;
		this.factory = factory;
	}

	private static <T extends class_1297> class_1299<T> register(String path, String name, class_1311 category,
			BiFunction<class_1299<T>, class_1937, T> factory) {
		return class_7923.field_41177.register(class_2960.method_60655("minecraft", path), new class_1299<>(name, category, factory));
	}

	/** Runs the registrations above; class_7923 calls it so that the registry is never seen empty. */
	static void bootstrap() {
	}

	/** getDescription. */
	public class_2561 method_5897() {
		return class_2561.method_43470(name);
	}

	/** getCategory. */
	public class_1311 method_5891() {
		return category;
	}

	/** Creates an entity of this type in the level; null for a type that can't be summoned (the player). */
	public T create(class_1937 level) {
		return factory == null ? null : factory.apply(this, level);
	}
}
