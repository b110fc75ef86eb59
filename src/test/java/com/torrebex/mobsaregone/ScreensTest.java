/*
 * Drives the client config screens through text input: play runs each line with Main.run, ticks
 * the client and returns the screen described as text, which the tests search for labels, rows and
 * button positions. Clicks use fixed coordinates in the 480x270 GUI, so moving a widget breaks
 * these tests. Screens open either from the config command or from the modmenu and catalogue
 * openers, and both the blacklist and the spawner screen save offline to the config files or
 * online to the server.
 */
package com.torrebex.mobsaregone;

import com.torrebex.mobsaregone.config.BlockedEntitiesConfig;
import com.torrebex.mobsaregone.config.SpawnerSpawnConfig;

import java.util.List;
import java.util.Set;

import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Drives the screens as the README's lines do, in the default 480x270 GUI. */
class ScreensTest extends ModTestBase {
	/** Runs the lines with a client tick after each, as the stand-in game does, and gives the screen as text. */
	private static String play(String... lines) {
		for (String line : lines) {
			Main.run(line);
			// One client tick after each line, so a series of lines acts as inputs on separate
			// ticks.
			client.tick();
		}
		return Main.describeScreen();
	}

	private static void assertShows(String expected, String screen) {
		// The whole screen text is the failure message, so a mismatch shows what was on screen.
		assertTrue(screen.contains(expected), screen);
	}

	@Test
	void theConfigCommandOpensTheRootScreenAndLaterRepliesUpdateIt() {
		console("mobsaregone blacklist zombie");
		console("mobsaregone mobspawner zombie allow");
		String screen = play("/mobsaregone config");
		// The root screen sums up the blacklist count and both exception counts from the server's
		// answer.
		assertShows("1 mob types currently blacklisted | Spawner exceptions: 1 mob-spawner / 0 trial-spawner", screen);
		assertShows("Button \"Mob Spawn Rules\" at 110,100", screen);
		// The root screen is kept to show below that a later answer updates it in place.
		class_437 root = client.field_1755;

		console("mobsaregone blacklist pig");
		assertShows("2 mob types currently blacklisted", play("/mobsaregone config"));
		// A second config answer changes the count on the same screen object instead of opening a
		// new one.
		assertSame(root, client.field_1755);

		// With all six living types blacklisted, every row of the Minecraft group is selected, so
		// the blacklist screen opened at 240,103 shows Deselect All at 376,56.
		for (String mob : List.of("bee", "creeper", "ender_dragon", "skeleton")) {
			console("mobsaregone blacklist " + mob);
		}
		assertShows("Button \"Deselect All\" at 376,56", play("/mobsaregone config", "click 240 103"));
	}

	@Test
	void modMenuAndCatalogueOpenTheRootScreenWhichAsksTheServerOnce() {
		MobsAreGone.setBlockedEntities(Set.of(type("zombie"), type("pig")));
		for (String opener : List.of("modmenu", "catalogue")) {
			// Opened from modmenu or catalogue, the root screen asks the server once: after the
			// set drops to zombie, going to the blacklist and back still shows 2, and 240,191
			// returns to the Mods screen.
			assertShows("2 mob types currently blacklisted", play(opener));
			MobsAreGone.setBlockedEntities(Set.of(type("zombie")));
			assertShows("2 mob types currently blacklisted", play("click 240 103", "escape"));
			assertTrue(play("click 240 191").startsWith("screen: class_437 \"Mods\""));
			MobsAreGone.setBlockedEntities(Set.of(type("zombie"), type("pig")));
		}
		// After leave, modmenu shows 0 even though the in-memory set holds two types.
		assertShows("0 mob types currently blacklisted", play("leave", "modmenu"));
	}

	@Test
	void theBlacklistScreenTogglesSelectsSearchesAndScrolls() {
		play("leave", "modmenu", "click 240 103");
		// Clicking the bee row at 200,140 blocks it and activates Save.
		String screen = play("click 200 140");
		assertShows("Bee | minecraft:bee | Blocked", screen);
		assertShows("\"Save\" at 147,242 visible=true active=true", screen);
		// The Minecraft group header at 400,120 selects every row, so its label flips to Deselect
		// All.
		screen = play("click 400 120");
		assertShows("Minecraft | Deselect All", screen);
		assertShows("Button \"Deselect All\" at 376,56", screen);
		screen = play("click 400 66");
		assertFalse(screen.contains("Blocked"), screen);
		// Deselect All at 400,66 clears every row, and Save turns inactive because the selection
		// matches the saved empty list again.
		assertShows("\"Save\" at 147,242 visible=true active=false", screen);

		// Clicking the search box at 100,66 and typing filters rows: "dragon" leaves Ender Dragon,
		// and "dragonx" leaves nothing.
		assertShows("Minecraft | Select All | Ender Dragon | minecraft:ender_dragon | Allowed | dragon", play("click 100 66", "type dragon"));
		assertShows("No mobs found.", play("type x"));

		// Seven backspaces clear "dragonx", so every row returns; Zombie, the last row, is out of
		// view until a scroll of -1.
		assertFalse(play("backspace 7").contains("| Zombie |"));
		assertShows("| Zombie |", play("scroll 200 150 -1"));
		// After scrolling back up, dragging the scrollbar at x 464 to y 200 shows zombie and
		// scrolls bee out of view.
		screen = play("scroll 200 150 1", "click 464 100", "drag 464 200", "release 464 200");
		assertShows("minecraft:zombie", screen);
		assertFalse(screen.contains("minecraft:bee"), screen);
	}

	@Test
	void theBlacklistScreenSavesLocallyOrToTheServerAndAsksBeforeDroppingChanges() {
		// With no connection, saving at 190,252 writes mobsaregone.json, and escape leaves without
		// the saved message.
		play("leave", "modmenu", "click 240 103", "click 200 140");
		assertShows("Changes saved!", play("click 190 252"));
		assertEquals(Set.of(type("bee")), BlockedEntitiesConfig.load());
		assertFalse(play("escape").contains("Changes saved!"));

		// After rejoining and opening through the command, the save goes to the server, and Save
		// is then hidden.
		play("escape", "escape", "escape", "join", "/mobsaregone config", "click 240 103", "click 200 168");
		String screen = play("click 190 252");
		assertTrue(MobsAreGone.isBlocked(type("creeper")));
		assertShows("Changes saved!", screen);
		assertShows("\"Save\" at 147,242 visible=false active=false", screen);

		// Toggling pig and pressing escape opens a confirmation; its button at 340 goes back
		// keeping the toggle, 240 drops it, and 130 saves it.
		play("escape", "click 200 214");
		assertShows("You have unsaved changes.", play("escape"));
		assertShows("Pig | Blocked", play("click 340 145"));
		assertShows("Pig | Allowed", play("escape", "click 240 145"));
		play("click 200 214", "escape");
		assertShows("Changes saved!", play("click 130 145"));
		assertTrue(MobsAreGone.isBlocked(type("pig")));
	}

	@Test
	void theSpawnerScreenTogglesBothListsPerRowAndPerMod() {
		console("mobsaregone blacklist zombie");
		// The spawner screen at 240,139 has a mob-spawner cell at x 300 and a trial-spawner cell
		// at x 400 per row, both starting Blocked, and marks types that aren't blacklisted.
		assertShows("Bee | minecraft:bee  (not blacklisted) | Blocked | Blocked", play("/mobsaregone config", "click 240 139"));
		assertShows("Bee | minecraft:bee  (not blacklisted) | Allowed | Blocked | Creeper | minecraft:creeper  (not blacklisted) | Blocked | Allowed",
			play("click 300 140", "click 400 168"));
		// The group header toggles both columns of every row, first all to Allowed, then all back
		// to Blocked.
		String screen = play("click 400 120");
		assertShows("Minecraft | Deselect All", screen);
		assertFalse(screen.contains("Blocked"), screen);
		assertShows("Minecraft | Select All | Bee | minecraft:bee  (not blacklisted) | Blocked | Blocked", play("click 400 120"));

		// Searching "zombie" and then six backspaces restores the full list, with Zombie again
		// below the fold.
		assertShows("Select All | Zombie | minecraft:zombie | Blocked | Blocked | zombie", play("click 100 66", "type zombie"));
		assertFalse(play("backspace 6").contains("| Zombie |"));
		assertShows("| Zombie |", play("scroll 200 150 -1"));
	}

	@Test
	void theSpawnerScreenSavesLocallyOrToTheServerAndAsksBeforeDroppingChanges() {
		// Offline, the mob-spawner cell for bee is saved to the settings file, and the root screen
		// then counts one mob-spawner exception.
		play("leave", "modmenu", "click 240 139", "click 300 140");
		assertShows("Changes saved!", play("click 190 252"));
		assertEquals(new SpawnerSpawnConfig.Settings(Set.of(type("bee")), Set.of()), SpawnerSpawnConfig.loadSettings(Set.of()));
		assertShows("Spawner exceptions: 1 mob-spawner / 0 trial-spawner", play("escape", "escape"));

		// Online, the trial-spawner cell for bee is sent to the server, which applies it.
		play("escape", "escape", "join", "/mobsaregone config", "click 240 139");
		assertShows("Changes saved!", play("click 400 140", "click 190 252"));
		assertEquals(Set.of(type("bee")), MobsAreGone.getAllowedTrialSpawnerEntities());

		// Discarding at 240 returns the creeper row to Blocked, so the next escape leaves for the
		// root screen with no prompt.
		play("escape", "click 300 168");
		assertShows("You have unsaved changes.", play("escape"));
		assertShows("Creeper | minecraft:creeper  (not blacklisted) | Blocked | Blocked", play("click 240 145"));
		assertTrue(play("escape").startsWith("screen: MobsAreGoneConfigScreen"));
	}
}
