// Stand-in for Minecraft's MobCategory (class_1311); MISC (field_17715) holds the player and the non-living types.
package net.minecraft;

public enum class_1311 {
	MONSTER,
	CREATURE,
	field_17715
}
