// Stand-in for Minecraft's EndDragonFight (class_2881): each tick shows its boss bar (field_13119) to the
// server's players, and makes it visible unless the dragon has been killed.
package net.minecraft;

public class class_2881 {
	private final class_3213 field_13119 = new class_3213();
	private final class_3218 level;
	private boolean dragonKilled;

	public class_2881(class_3218 level) {
		this.level = level;
	}

	/** tick. */
	public void method_12538() {
		field_13119.method_14091(!dragonKilled);
		for (class_3222 player : level.getServer().getPlayers()) {
			field_13119.addPlayer(player);
		}
	}

	public void setDragonKilled(boolean dragonKilled) {
		this.dragonKilled = dragonKilled;
	}

	public class_3213 getBossBar() {
		return field_13119;
	}
}
