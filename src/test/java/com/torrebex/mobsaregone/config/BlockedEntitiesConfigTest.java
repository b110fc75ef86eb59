/*
 * Unit tests for BlockedEntitiesConfig's id parsing and file round trip, run against the registry
 * that Main.start fills. ModTestBase isn't used here, so the file path comes straight from
 * FabricLoader's config directory and nothing clears the files between tests.
 */
package com.torrebex.mobsaregone.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BlockedEntitiesConfigTest {
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("mobsaregone.json");

	@BeforeAll
	static void startGame() {
		Main.start();
	}

	private static class_1299<?> type(String path) {
		return class_7923.field_41177.method_17966(class_2960.method_60655("minecraft", path)).orElseThrow();
	}

	@Test
	void parsesBareAndFullIdsOfLivingMobTypesOnly() {
		assertEquals(Optional.of(type("zombie")), BlockedEntitiesConfig.parseLivingEntityType("zombie"));
		assertEquals(Optional.of(type("zombie")), BlockedEntitiesConfig.parseLivingEntityType("minecraft:zombie"));
		// Empty and unknown ids fail, "Minecraft:Zombie" shows ids are case-sensitive, and item,
		// armor_stand and player are types that are not taken as living mobs.
		for (String id : List.of("", "unknown_mob", "Minecraft:Zombie", "minecraft:item", "armor_stand", "player")) {
			assertEquals(Optional.empty(), BlockedEntitiesConfig.parseLivingEntityType(id), id);
		}
	}

	@Test
	void saveThenLoadKeepsTheSetWithTheIdsSorted() throws IOException {
		// Set.of has no fixed order, so the index check shows toIds sorted the ids before writing.
		BlockedEntitiesConfig.save(Set.of(type("zombie"), type("bee")));

		assertEquals(Set.of(type("zombie"), type("bee")), BlockedEntitiesConfig.load());
		String saved = Files.readString(FILE);
		assertTrue(saved.indexOf("minecraft:bee") < saved.indexOf("minecraft:zombie"), saved);
	}

	@Test
	void aMissingOrBrokenFileIsAnEmptyBlacklist() throws IOException {
		Files.deleteIfExists(FILE);
		assertEquals(Set.of(), BlockedEntitiesConfig.load());

		// Truncated JSON makes Gson throw, and load clears what it had gathered, so the result is
		// empty as with a missing file.
		Files.writeString(FILE, "{\"blockedEntities\": [\"minecraft:zombie\"");
		assertEquals(Set.of(), BlockedEntitiesConfig.load());
	}
}
