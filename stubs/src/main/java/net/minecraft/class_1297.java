// Stand-in for Minecraft's Entity (class_1297): a typed thing at a position in a level, saved to and
// loaded from a CompoundTag.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
	private final class_1299<?> type;
	private class_1937 level;
	private boolean removed;
	public double x;
	public double y = 64;
	public double z;

	public class_1297(class_1299<?> type, class_1937 level) {
		this.type = type;
		this.level = level;
	}

	/** getType. */
	public class_1299<?> method_5864() {
		return type;
	}

	/** discard: marks the entity removed and takes it out of its level. */
	public void method_31472() {
		removed = true;
		if (level instanceof class_3218 serverLevel) {
			serverLevel.getEntities().remove(this);
		}
	}

	public boolean isRemoved() {
		return removed;
	}

	void setLevel(class_1937 level) {
		this.level = level;
	}

	/** getServer. */
	public MinecraftServer method_5682() {
		return level instanceof class_3218 serverLevel ? serverLevel.getServer() : null;
	}

	/** hasPermissions: only a player has a permission level. */
	public boolean method_5687(int permissionLevel) {
		return false;
	}

	/** sendSystemMessage: only a player shows it. */
	public void method_43496(class_2561 message) {
	}

	/** addAdditionalSaveData. */
	protected void method_5652(class_2487 tag) {
	}

	/** readAdditionalSaveData. */
	protected void method_5749(class_2487 tag) {
	}

	/** Saves the entity as a chunk does: its type id, its position and its additional data. */
	public class_2487 save() {
		class_2487 tag = new class_2487();
		tag.method_10582("id", class_7923.field_41177.method_10221(type).toString());
		tag.putDouble("x", x);
		tag.putDouble("y", y);
		tag.putDouble("z", z);
		method_5652(tag);
		return tag;
	}

	/** Creates the entity that a saved tag describes, as chunk loading does; null for an unknown id. */
	public static class_1297 load(class_2487 tag, class_1937 level) {
		class_2960 id = class_2960.method_12829(tag.method_10558("id"));
		class_1299<?> type = id == null ? null : class_7923.field_41177.method_17966(id).orElse(null);
		class_1297 entity = type == null ? null : type.create(level);
		if (entity != null) {
			entity.x = tag.getDouble("x");
			entity.y = tag.getDouble("y");
			entity.z = tag.getDouble("z");
			entity.method_5749(tag);
		}
		return entity;
	}
}
