// Stand-in for Minecraft's MobSpawnType (class_3730): why a mob spawned; SPAWNER is field_16469 and
// TRIAL_SPAWNER field_47245.
package net.minecraft;

public enum class_3730 {
	NATURAL,
	COMMAND,
	field_16469,
	field_47245;

	/** The reason by its name in commands: natural, command, spawner or trial_spawner. */
	public static class_3730 byName(String name) {
		return switch (name) {
			case "natural" -> NATURAL;
			case "command" -> COMMAND;
			case "spawner" -> field_16469;
			case "trial_spawner" -> field_47245;
			default -> throw new IllegalArgumentException("Unknown spawn reason: " + name);
		};
	}
}
