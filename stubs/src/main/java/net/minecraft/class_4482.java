// Stand-in for Minecraft's BeehiveBlockEntity (class_4482): holds occupants and releases them into the
// level through releaseOccupant (method_21855).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4482 {
	private final class_1937 level;
	private final class_2338 pos;
	private final List<class_9309> occupants = new ArrayList<>();

	public class_4482(class_1937 level, class_2338 pos) {
		this.level = level;
		this.pos = pos;
	}

	public void addOccupant(class_9309 occupant) {
		occupants.add(occupant);
	}

	/** Empties the hive: each occupant that is let go leaves it. Gives the entities that came out. */
	public List<class_1297> releaseAllOccupants(class_4484 status) {
		List<class_1297> released = new ArrayList<>();
		occupants.removeIf(occupant -> method_21855(level, pos, new class_2680(), occupant, released, status, null));
		return released;
	}

	public List<class_9309> getOccupants() {
		return occupants;
	}

	/** releaseOccupant: creates the occupant from its saved data and adds it to the level. */
	private static boolean method_21855(class_1937 level, class_2338 pos, class_2680 state, class_9309 occupant,
			List<class_1297> entities, class_4484 status, class_2338 flowerPos) {
		class_1297 entity = class_1297.load(occupant.comp_2431().method_57463(), level);
		if (entity == null) {
			return false;
		}
		entity.x = pos.x();
		entity.y = pos.y();
		entity.z = pos.z();
		if (!level.method_8649(entity)) {
			return false;
		}
		entities.add(entity);
		return true;
	}

	/** Occupant: comp_2431 is its saved entity data. */
	public record class_9309(class_9279 comp_2431) {
	}

	/** BeeReleaseStatus. */
	public enum class_4484 {
		BEE_RELEASED
	}
}
