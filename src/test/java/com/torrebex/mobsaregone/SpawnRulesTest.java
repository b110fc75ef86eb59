/*
 * Checks the spawn rules the mod enforces: which spawn reasons let a blacklisted mob in, how the
 * spawner mark survives saving and reloading, that a beehive releases no blacklisted occupant, and
 * that the dragon boss bar hides while the dragon is blacklisted. Each test sets the lists through
 * console commands first.
 */
package com.torrebex.mobsaregone;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2881;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_4482;
import net.minecraft.class_9279;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SpawnRulesTest extends ModTestBase {
	@Test
	void aBlacklistedMobEntersOnlyFromASpawnerWhoseListAllowsIt() {
		class_3218 level = server.getOverworld();
		console("mobsaregone blacklist zombie");
		console("mobsaregone mobspawner zombie allow");

		// With only the mob-spawner exception, the assertions expect COMMAND and field_47245 to be
		// refused and field_16469 to be let in.
		assertFalse(Main.summon(level, "zombie", class_3730.COMMAND));
		assertFalse(Main.summon(level, "zombie", class_3730.field_47245));
		assertTrue(Main.summon(level, "zombie", class_3730.field_16469));

		console("mobsaregone trialspawner zombie allow");
		// Adding the trial-spawner exception lets field_47245 in too.
		assertTrue(Main.summon(level, "zombie", class_3730.field_47245));
	}

	@Test
	void theSpawnerMarkIsSavedAndKeepsTheExceptionWhenTheMobIsLoaded() {
		class_3218 level = server.getOverworld();
		console("mobsaregone blacklist zombie");
		console("mobsaregone mobspawner zombie allow");
		Main.summon(level, "zombie", class_3730.field_16469);

		// After reloadEntities the zombie is still there, and its saved data holds "spawner" under
		// MobsAreGoneSpawnerSpawnType, the mark that keeps the exception for a loaded mob.
		level.reloadEntities();
		assertEquals(1, level.getEntities().size());
		assertEquals("spawner", level.getEntities().get(0).save().method_10558("MobsAreGoneSpawnerSpawnType"));

		// Data in the older form, with a boolean MobsAreGoneSpawnerSpawn key, is still loaded as a
		// spawner spawn.
		class_2487 legacy = new class_2487();
		legacy.method_10582("id", "minecraft:zombie");
		legacy.putBoolean("MobsAreGoneSpawnerSpawn", true);
		assertTrue(level.addEntity(class_1297.load(legacy, level)));

		// Once the exception is removed, a reload drops both zombies, the new-form one and the
		// legacy one.
		console("mobsaregone mobspawner zombie block");
		level.reloadEntities();
		assertEquals(List.of(), level.getEntities());
	}

	@Test
	void aBeehiveReleasesNoOccupantOfABlacklistedType() {
		assertEquals(1, releaseOneBee().size());

		console("mobsaregone blacklist bee");
		// Once bee is blacklisted, the hive releases nothing and no bee lands in the level.
		assertEquals(List.of(), releaseOneBee());
		assertEquals(List.of(), server.getOverworld().getEntities());
	}

	private static List<class_1297> releaseOneBee() {
		class_2487 bee = new class_2487();
		bee.method_10582("id", "minecraft:bee");
		class_4482 hive = new class_4482(server.getOverworld(), new class_2338(0, 64, 0));
		hive.addOccupant(new class_4482.class_9309(new class_9279(bee)));
		List<class_1297> released = hive.releaseAllOccupants(class_4482.class_4484.BEE_RELEASED);
		// The hive is empty in both cases, so a blocked occupant is dropped, not kept inside.
		assertEquals(List.of(), hive.getOccupants());
		return released;
	}

	@Test
	void theDragonBossBarIsHiddenWhileTheDragonIsBlacklisted() {
		class_2881 fight = server.getEnd().getDragonFight();
		console("mobsaregone blacklist ender_dragon");
		// method_12538 runs after each change, and the assertions expect the bar's visibility and
		// player list to follow the blacklist.
		fight.method_12538();
		assertFalse(fight.getBossBar().isVisible());
		assertEquals(0, fight.getBossBar().getPlayers().size());

		console("mobsaregone unblacklist ender_dragon");
		fight.method_12538();
		assertTrue(fight.getBossBar().isVisible());
		assertEquals(1, fight.getBossBar().getPlayers().size());

		// With the dragon marked killed, the bar stays hidden even though the dragon isn't
		// blacklisted; the flag is reset afterwards because ModTestBase doesn't reset the fight.
		fight.setDragonKilled(true);
		fight.method_12538();
		fight.setDragonKilled(false);
		assertFalse(fight.getBossBar().isVisible());
	}
}
