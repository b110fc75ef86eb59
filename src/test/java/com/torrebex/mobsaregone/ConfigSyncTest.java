/*
 * Checks how settings reach the server and the client: reading both config files when the server
 * starts, older layouts included, and the two client packets. A save packet is applied only for an
 * operator, and its answer, like the answer to a request packet, is read back through
 * ConfigUiState.consumePendingOpen.
 */
package com.torrebex.mobsaregone;

import com.torrebex.mobsaregone.config.BlockedEntitiesConfig;
import com.torrebex.mobsaregone.config.SpawnerSpawnConfig;
import com.torrebex.mobsaregone.network.ConfigRequestPayload;
import com.torrebex.mobsaregone.network.ConfigSavePayload;
import com.torrebex.mobsaregone.network.ConfigUiState;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigSyncTest extends ModTestBase {
	@Test
	void serverStartReadsBothFilesInTheirLegacyFormsToo() throws IOException {
		// resetWorld deleted every file before loadConfig, so this text shows loadConfig writes
		// the settings file with two empty maps when it is missing.
		assertEquals("{\n  \"mobSpawnerExceptions\": {},\n  \"trialSpawnerExceptions\": {}\n}\n",
			Files.readString(configFile("mobsaregone-settings.json")));

		// Older layouts: a bare id in the blacklist, and a settings file holding a mobSpawners
		// list and an allowTrialSpawnerSpawns flag instead of the two maps.
		Files.writeString(configFile("mobsaregone.json"), "{\"blockedEntities\": [\"minecraft:zombie\", \"pig\"]}");
		Files.writeString(configFile("mobsaregone-settings.json"), "{\"mobSpawners\": [\"minecraft:zombie\"], \"allowTrialSpawnerSpawns\": true}");
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);

		assertEquals(Set.of(type("zombie"), type("pig")), MobsAreGone.getBlockedEntities());
		assertEquals(Set.of(type("zombie")), MobsAreGone.getAllowedMobSpawnerEntities());
		// The legacy true flag becomes a trial-spawner exception for every blacklisted type, here
		// zombie and pig.
		assertEquals(Set.of(type("zombie"), type("pig")), MobsAreGone.getAllowedTrialSpawnerEntities());
	}

	@Test
	void aClientSaveIsRefusedBelowOperatorOnADedicatedServer() {
		// The true argument makes a dedicated server, and the guest joins it at level 0 before
		// sending a save.
		class_3222 guest = new MinecraftServer(true).addPlayer("Guest", 0);
		client.setConnection(guest);
		ClientPlayNetworking.send(new ConfigSavePayload(List.of("minecraft:zombie"), List.of(), List.of()));
		Main.run("join");

		// The refusal reaches the guest as a chat message; the pending state holds an empty
		// blacklist and zombie stays allowed.
		assertEquals(List.of("[MobsAreGone] You must be an operator to change Mobs Are Gone settings."), guest.messages);
		assertEquals(List.of(), ConfigUiState.consumePendingOpen().blockedIds());
		assertFalse(MobsAreGone.isBlocked(type("zombie")));
	}

	@Test
	void anOperatorsSaveIsAppliedAndAnsweredWithTheIdsThatParsed() {
		Main.summon(server.getOverworld(), "zombie", class_3730.NATURAL);
		// The blacklist mixes one valid id, an unknown one and a refused type; the exception lists
		// use a bare and a full id.
		ClientPlayNetworking.send(new ConfigSavePayload(List.of("minecraft:zombie", "bogus", "minecraft:item"), List.of("zombie"), List.of("minecraft:pig")));

		assertTrue(MobsAreGone.isBlocked(type("zombie")));
		// Applying the blacklist also sweeps the zombie summoned above.
		assertEquals(List.of(), server.getOverworld().getEntities());
		assertEquals(Set.of(type("zombie")), BlockedEntitiesConfig.load());
		// Both exception lists are saved too, the bare zombie stored under its full id.
		assertEquals(new SpawnerSpawnConfig.Settings(Set.of(type("zombie")), Set.of(type("pig"))), SpawnerSpawnConfig.loadSettings(Set.of()));
		ConfigUiState.PendingState answer = ConfigUiState.consumePendingOpen();
		// The answer carries only the ids that parsed, as full ids, so the client can see what was
		// dropped.
		assertEquals(List.of("minecraft:zombie"), answer.blockedIds());
		assertEquals(List.of("minecraft:zombie"), answer.mobSpawnerAllowedIds());
		assertEquals(List.of("minecraft:pig"), answer.trialSpawnerAllowedIds());
	}

	@Test
	void aRequestIsAnsweredWithTheCurrentLists() {
		console("mobsaregone blacklist zombie");
		// A request carries no data and is answered with the lists as they stand.
		ClientPlayNetworking.send(new ConfigRequestPayload());

		assertEquals(List.of("minecraft:zombie"), ConfigUiState.consumePendingOpen().blockedIds());
	}
}
