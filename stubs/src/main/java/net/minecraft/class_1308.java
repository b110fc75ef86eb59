// Stand-in for Minecraft's Mob (class_1308): an entity that is finalized when it spawns.
package net.minecraft;

public class class_1308 extends class_1297 {
	public class_1308(class_1299<?> type, class_1937 level) {
		super(type, level);
	}

	/** finalizeSpawn. */
	public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType, class_1315 spawnGroupData) {
		return spawnGroupData;
	}

	/** addAdditionalSaveData. */
	@Override
	public void method_5652(class_2487 tag) {
	}

	/** readAdditionalSaveData. */
	@Override
	public void method_5749(class_2487 tag) {
	}
}
