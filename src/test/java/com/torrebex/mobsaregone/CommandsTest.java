/*
 * Runs the mod's commands as the console or as a player and checks the reply lines, the result
 * code, the in-memory lists in MobsAreGone, what BlockedEntitiesConfig.load reads back from disk
 * and which entities stay in the levels. ModTestBase resets files, levels and the joined player
 * before each test, so every test starts from empty lists. The console() helper appends "result N"
 * to the replies, and the assertions expect 1 even for no-op answers such as "already
 * blacklisted", and 0 with a "[failure]" line.
 */
package com.torrebex.mobsaregone;

import com.torrebex.mobsaregone.config.BlockedEntitiesConfig;
import com.torrebex.mobsaregone.network.ConfigUiState;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommandsTest extends ModTestBase {
	@Test
	void blacklistSavesTheTypeAndSweepsItFromEveryLevel() {
		// Zombies go into two levels and a pig into one, so the checks below can show the sweep
		// reaches every level, the End included, and leaves other types alone.
		Main.summon(server.getOverworld(), "zombie", class_3730.NATURAL);
		Main.summon(server.getEnd(), "zombie", class_3730.NATURAL);
		Main.summon(server.getOverworld(), "pig", class_3730.NATURAL);

		// A bare id is accepted and echoed as typed, and the change reaches both the in-memory set
		// and mobsaregone.json at once.
		assertEquals(List.of("[Mobs Are Gone]: zombie blacklisted.", "result 1"), console("mobsaregone blacklist zombie"));
		assertTrue(MobsAreGone.isBlocked(type("zombie")));
		assertEquals(Set.of(type("zombie")), BlockedEntitiesConfig.load());
		// Each surviving entity is mapped through method_5864 and compared with type("pig"), so
		// the zombie here must be gone and the pig kept.
		assertEquals(List.of(type("pig")), server.getOverworld().getEntities().stream().map(class_1297::method_5864).toList());
		assertEquals(List.of(), server.getEnd().getEntities());

		// The full id names the same type as the bare one above, so this is a no-op that still
		// succeeds, echoing the id as the user typed it.
		assertEquals(List.of("[Mobs Are Gone]: minecraft:zombie is already blacklisted.", "result 1"), console("mobsaregone blacklist minecraft:zombie"));
		// parseLivingEntityType gives empty for item, so the command answers with a failure and
		// result 0.
		assertEquals(List.of("[failure] Unknown or unsupported entity: item", "result 0"), console("mobsaregone blacklist item"));
	}

	@Test
	void unblacklistRemovesTheType() {
		console("mobsaregone blacklist zombie");

		// Unblacklisting updates memory and rewrites the file to an empty list; repeating it is a
		// no-op that still returns 1.
		assertEquals(List.of("[Mobs Are Gone]: zombie unblacklisted.", "result 1"), console("mobsaregone unblacklist zombie"));
		assertFalse(MobsAreGone.isBlocked(type("zombie")));
		assertEquals(Set.of(), BlockedEntitiesConfig.load());
		assertEquals(List.of("[Mobs Are Gone]: zombie is not blacklisted.", "result 1"), console("mobsaregone unblacklist zombie"));
	}

	@Test
	void spawnerCommandsChangeOneExceptionListAndSaveBoth() throws IOException {
		console("mobsaregone blacklist zombie");

		// The two spawner lists are separate: allowing zombie for mob spawners leaves the
		// trial-spawner list untouched, and a second allow is a no-op.
		assertEquals(List.of("[Mobs Are Gone]: zombie now allowed from mob spawners.", "result 1"), console("mobsaregone mobspawner zombie allow"));
		assertEquals(List.of("[Mobs Are Gone]: zombie is already allowed from mob spawners.", "result 1"), console("mobsaregone mobspawner zombie allow"));
		// A type that isn't blacklisted may still get an exception, and the reply warns it has no
		// effect until that type is blacklisted.
		assertEquals(List.of("[Mobs Are Gone]: pig now allowed from trial spawners (not blacklisted, so this has no effect yet).", "result 1"),
			console("mobsaregone trialspawner pig allow"));
		assertEquals(Set.of(type("zombie")), MobsAreGone.getAllowedMobSpawnerEntities());
		assertEquals(Set.of(type("pig")), MobsAreGone.getAllowedTrialSpawnerEntities());
		String saved = Files.readString(configFile("mobsaregone-settings.json"));
		// Both exception lists are written to mobsaregone-settings.json as maps from full id to
		// true, which is what this text search relies on.
		assertTrue(saved.contains("\"minecraft:zombie\": true") && saved.contains("\"minecraft:pig\": true"), saved);

		assertEquals(List.of("[Mobs Are Gone]: zombie now blocked from mob spawners.", "result 1"), console("mobsaregone mobspawner zombie block"));
		// Zombie was never allowed for trial spawners, so block there only reports that nothing
		// changed.
		assertEquals(List.of("[Mobs Are Gone]: zombie is already blocked from trial spawners.", "result 1"), console("mobsaregone trialspawner zombie block"));
		assertEquals(Set.of(), MobsAreGone.getAllowedMobSpawnerEntities());
		// The spawner commands refuse player with result 0, as blacklist refuses item above.
		assertEquals(List.of("[failure] Unknown or unsupported entity: player", "result 0"), console("mobsaregone trialspawner player allow"));
	}

	@Test
	void configSendsTheListsToAnOperatorPlayerOnly() {
		console("mobsaregone blacklist zombie");
		console("mobsaregone mobspawner zombie allow");

		// The player joined by ModTestBase may open the config, and the lists are queued for the
		// client, where consumePendingOpen takes them as sorted full ids.
		assertEquals(1, server.runCommand(server.playerSource(player), "mobsaregone config"));
		ConfigUiState.PendingState sent = ConfigUiState.consumePendingOpen();
		assertEquals(List.of("minecraft:zombie"), sent.blockedIds());
		assertEquals(List.of("minecraft:zombie"), sent.mobSpawnerAllowedIds());
		assertEquals(List.of(), sent.trialSpawnerAllowedIds());

		// The console source has no player, so config fails with result 0.
		assertEquals(List.of("[failure] Only a player can open the Mobs Are Gone config screen.", "result 0"), console("mobsaregone config"));

		// A guest at permission level 1, taken off the player list, gets 0 from blacklist and pig
		// stays allowed.
		class_3222 guest = server.addPlayer("Guest", 1);
		server.getPlayers().remove(guest);
		assertEquals(0, server.runCommand(server.playerSource(guest), "mobsaregone blacklist pig"));
		assertFalse(MobsAreGone.isBlocked(type("pig")));
	}

	@Test
	void suggestionsOfferBlacklistableIdsAndTheSpawnerListsTypes() {
		class_2168 source = server.playerSource(player);
		// Blacklist suggestions match the typed prefix against bare paths, so "z" gives only
		// zombie.
		assertEquals(List.of("zombie"), server.complete(source, "mobsaregone blacklist z"));
		// Unblacklist suggests every blacklistable type, not only blacklisted ones: with
		// "minecraft:" typed, all six living types come back sorted as full ids.
		assertEquals(List.of("minecraft:bee", "minecraft:creeper", "minecraft:ender_dragon", "minecraft:pig", "minecraft:skeleton", "minecraft:zombie"),
			server.complete(source, "mobsaregone unblacklist minecraft:"));

		console("mobsaregone blacklist zombie");
		console("mobsaregone trialspawner pig allow");
		// Spawner commands suggest full and bare ids of each type that is blacklisted or in that
		// command's own exception list: mobspawner sees only zombie, while trialspawner adds pig
		// from its exception.
		assertEquals(List.of("minecraft:zombie", "zombie"), server.complete(source, "mobsaregone mobspawner "));
		assertEquals(List.of("minecraft:pig", "minecraft:zombie", "pig", "zombie"), server.complete(source, "mobsaregone trialspawner "));
	}
}
