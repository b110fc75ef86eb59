package com.torrebex.mobsaregone;

import net.minecraft.class_3730;

/**
 * Exposes the spawn type recorded for an entity spawned by a spawner.
 */
public interface SpawnerSpawnMarker {
	/**
	 * Returns the spawn type recorded when a spawner created the entity.
	 */
	class_3730 mobsAreGone$getSpawnerSpawnType();
}
