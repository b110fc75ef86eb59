// Stand-in for Minecraft's EndDragonFight (class_2881): each tick shows its boss bar (field_13119) to the
// server's players.
package net.minecraft;

public class class_2881 {
	private final class_3213 field_13119 = new class_3213();
	private final class_3218 level;

	public class_2881(class_3218 level) {
		this.level = level;
	}

	/** tick. */
	public void method_12538() {
		for (class_3222 player : level.getServer().getPlayers()) {
			field_13119.addPlayer(player);
		}
	}

	public class_3213 getBossBar() {
		return field_13119;
	}
}
