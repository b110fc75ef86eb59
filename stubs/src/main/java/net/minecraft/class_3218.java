// Stand-in for Minecraft's ServerLevel (class_3218): holds the entities of one dimension, adds fresh
// and loaded ones, and finds them by box.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
	private final MinecraftServer server;
	private final String name;
	private final List<class_1297> entities = new ArrayList<>();
	private final class_2784 worldBorder = new class_2784();
	private final class_2881 dragonFight;

	public class_3218(MinecraftServer server, String name, boolean end) {
		this.server = server;
		this.name = name;
		this.dragonFight = end ? new class_2881(this) : null;
	}

	/** addFreshEntity. */
	@Override
	public boolean method_8649(class_1297 entity) {
		return addEntity(entity);
	}

	/**
	 * Puts an entity into the level as the game does for fresh and loaded ones: it enters, then the
	 * ENTITY_LOAD listeners run, and one that they discard is gone again.
	 */
	public boolean addEntity(class_1297 entity) {
		entity.setLevel(this);
		entities.add(entity);
		ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
		return !entity.isRemoved();
	}

	/** Saves every entity and loads them back, as unloading and loading the chunks does. */
	public void reloadEntities() {
		List<class_2487> saved = new ArrayList<>();
		for (class_1297 entity : entities) {
			saved.add(entity.save());
		}
		entities.clear();
		for (class_2487 tag : saved) {
			class_1297 entity = class_1297.load(tag, this);
			if (entity != null) {
				addEntity(entity);
			}
		}
	}

	/** getEntities(except, box, filter). */
	public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> filter) {
		List<class_1297> result = new ArrayList<>();
		for (class_1297 entity : entities) {
			if (entity != except && box.contains(entity.x, entity.y, entity.z) && filter.test(entity)) {
				result.add(entity);
			}
		}
		return result;
	}

	/** getWorldBorder. */
	public class_2784 method_8621() {
		return worldBorder;
	}

	/** getMinBuildHeight. */
	public int method_31607() {
		return -64;
	}

	/** getMaxBuildHeight. */
	public int method_31600() {
		return 320;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public List<class_1297> getEntities() {
		return entities;
	}

	/** The End's dragon fight; null in other dimensions. */
	public class_2881 getDragonFight() {
		return dragonFight;
	}
}
