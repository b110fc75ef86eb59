// Stand-in for Minecraft's ServerBossEvent (class_3213): a boss bar, its visibility and its players.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_3213 {
	private final Set<class_3222> players = new LinkedHashSet<>();
	private boolean visible = true;

	/** setVisible. */
	public void method_14091(boolean visible) {
		this.visible = visible;
	}

	/** removeAllPlayers. */
	public void method_14094() {
		players.clear();
	}

	public void addPlayer(class_3222 player) {
		players.add(player);
	}

	public boolean isVisible() {
		return visible;
	}

	public Set<class_3222> getPlayers() {
		return players;
	}
}
