/*
 * Reads and writes the per-spawner exception sets kept in mobsaregone-settings.json in the
 * platform config directory. loadSettings copies a bundled default when no file exists, parses it
 * into ConfigData, and merges three formats: per-type boolean maps, plain id lists, and single
 * allow flags. Each older format is used only when the newer ones are absent. save writes only the
 * map form with sorted ids, so a saved file is read back through the map path. I/O and JSON parse
 * failures are logged, not thrown.
 */
package com.torrebex.mobsaregone.config;

import com.torrebex.mobsaregone.MobsAreGone;
import com.torrebex.mobsaregone.PlatformHooks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Loads and saves the spawner exception lists as JSON in the config directory.
 */
public final class SpawnerSpawnConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String CONFIG_FILE = "mobsaregone-settings.json";

	private SpawnerSpawnConfig() {
	}

	public static Settings loadSettings(Set<class_1299<?>> blockedEntities) {
		Path configFile = PlatformHooks.get().configDir().resolve(CONFIG_FILE);
		// If no bundled file exists or the copy fails, opening the file below throws, and the
		// method falls back to empty settings.
		if (!Files.exists(configFile)) {
			copyDefaultConfig(configFile);
		}
		try (Reader reader = new InputStreamReader(new FileInputStream(configFile.toFile()), StandardCharsets.UTF_8)) {
			// Gson returns null for an empty file, which the next check turns into empty exception
			// sets.
			ConfigData data = GSON.fromJson(reader, ConfigData.class);
			if (data == null) {
				return new Settings(Set.of(), Set.of());
			}
			Set<class_1299<?>> mobSpawner = parseIds(data.mobSpawnerExceptions);
			Set<class_1299<?>> trialSpawner = parseIds(data.trialSpawnerExceptions);

			// Legacy format support.
			if (data.mobSpawnerExceptions == null) {
				// A list counts only when its map key is missing entirely; an empty map {} still
				// hides an old list of the same kind.
				mobSpawner.addAll(parseIds(data.mobSpawners));
			}
			if (data.trialSpawnerExceptions == null) {
				trialSpawner.addAll(parseIds(data.trialSpawners));
			}
			// The oldest form, a boolean flag, allows every currently blocked type, but only when
			// no map or list of that kind exists.
			if (data.mobSpawnerExceptions == null && data.mobSpawners == null && Boolean.TRUE.equals(data.allowMobSpawnerSpawns)) {
				mobSpawner.addAll(blockedEntities);
			}
			if (data.trialSpawnerExceptions == null && data.trialSpawners == null && Boolean.TRUE.equals(data.allowTrialSpawnerSpawns)) {
				trialSpawner.addAll(blockedEntities);
			}

			return new Settings(mobSpawner, trialSpawner);
		} catch (IOException | JsonParseException e) {
			MobsAreGone.LOGGER.error("MobsAreGone >> Failed to read {}: {}", CONFIG_FILE, e.getMessage());
			return new Settings(Set.of(), Set.of());
		}
	}

	public static void save(Set<class_1299<?>> mobSpawnerEntities, Set<class_1299<?>> trialSpawnerEntities) {
		Path configFile = PlatformHooks.get().configDir().resolve(CONFIG_FILE);
		try {
			Files.createDirectories(configFile.getParent());
			// TRUNCATE_EXISTING replaces the whole file, so legacy keys from an older file are
			// dropped on save.
			try (Writer writer = Files.newBufferedWriter(
					configFile,
					StandardCharsets.UTF_8,
					StandardOpenOption.CREATE,
					StandardOpenOption.TRUNCATE_EXISTING,
					StandardOpenOption.WRITE)) {
				// Both allow flags and both lists stay null, and Gson omits null fields by
				// default, so the file holds only the two maps.
				GSON.toJson(new ConfigData(
						toExceptionMap(mobSpawnerEntities),
						toExceptionMap(trialSpawnerEntities),
						null,
						null), writer);
			}
			MobsAreGone.LOGGER.info("MobsAreGone >> Spawner exceptions saved: {} mob-spawner type(s), {} trial-spawner type(s).",
				mobSpawnerEntities.size(), trialSpawnerEntities.size());
		} catch (IOException e) {
			MobsAreGone.LOGGER.error("MobsAreGone >> Could not save {}: {}", CONFIG_FILE, e.getMessage());
		}
	}

	private static Set<class_1299<?>> parseIds(List<String> ids) {
		Set<class_1299<?>> result = new HashSet<>();
		if (ids == null) {
			return result;
		}
		for (String id : ids) {
			BlockedEntitiesConfig.parseLivingEntityType(id).ifPresent(result::add);
		}
		return result;
	}

	private static Set<class_1299<?>> parseIds(Map<String, Boolean> ids) {
		Set<class_1299<?>> result = new HashSet<>();
		if (ids == null) {
			return result;
		}
		for (Map.Entry<String, Boolean> entry : ids.entrySet()) {
			// Only entries set to true count; a false or null value keeps that type out.
			if (Boolean.TRUE.equals(entry.getValue())) {
				BlockedEntitiesConfig.parseLivingEntityType(entry.getKey()).ifPresent(result::add);
			}
		}
		return result;
	}

	private static Map<String, Boolean> toExceptionMap(Set<class_1299<?>> entities) {
		// LinkedHashMap keeps the sorted order from toIds, so zombie and creeper are written as
		// minecraft:creeper then minecraft:zombie.
		Map<String, Boolean> result = new LinkedHashMap<>();
		for (String id : toIds(entities)) {
			result.put(id, true);
		}
		return result;
	}

	private static List<String> toIds(Set<class_1299<?>> entities) {
		List<String> ids = new ArrayList<>();
		for (class_1299<?> type : entities) {
			class_2960 key = class_7923.field_41177.method_10221(type);
			// Types with no id from the registry lookup are skipped rather than written as null.
			if (key != null) {
				ids.add(key.toString());
			}
		}
		ids.sort(Comparator.naturalOrder());
		return ids;
	}

	private static void copyDefaultConfig(Path target) {
		// The default file is read from the class path under the same name; REPLACE_EXISTING
		// matters only if the file appears between the existence check and the copy.
		try (InputStream in = SpawnerSpawnConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
			if (in == null) {
				MobsAreGone.LOGGER.warn("MobsAreGone >> Bundled {} not found.", CONFIG_FILE);
				return;
			}
			Files.createDirectories(target.getParent());
			Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			MobsAreGone.LOGGER.error("MobsAreGone >> Could not write {}: {}", CONFIG_FILE, e.getMessage());
		}
	}

	/**
	 * The field names are the JSON keys; Gson leaves any key missing from the file as null, which
	 * is what the fallback checks in loadSettings test.
	 */
	private static final class ConfigData {
		Map<String, Boolean> mobSpawnerExceptions;
		Map<String, Boolean> trialSpawnerExceptions;
		List<String> mobSpawners;
		List<String> trialSpawners;
		Boolean allowMobSpawnerSpawns;
		Boolean allowTrialSpawnerSpawns;

		/**
		 * No-argument constructor for Gson to build instances through.
		 */
		@SuppressWarnings("unused")
		ConfigData() {}

		ConfigData(Map<String, Boolean> mobSpawnerExceptions,
				   Map<String, Boolean> trialSpawnerExceptions,
				   Boolean allowMobSpawnerSpawns,
				   Boolean allowTrialSpawnerSpawns) {
			this.mobSpawnerExceptions = mobSpawnerExceptions;
			this.trialSpawnerExceptions = trialSpawnerExceptions;
			this.allowMobSpawnerSpawns = allowMobSpawnerSpawns;
			this.allowTrialSpawnerSpawns = allowTrialSpawnerSpawns;
		}
	}

	public record Settings(Set<class_1299<?>> mobSpawnerEntities, Set<class_1299<?>> trialSpawnerEntities) {
		/**
		 * Copies both sets into unmodifiable sets, so later changes to the passed sets do not
		 * reach the settings and callers cannot change them.
		 */
		public Settings {
			mobSpawnerEntities = Set.copyOf(mobSpawnerEntities);
			trialSpawnerEntities = Set.copyOf(trialSpawnerEntities);
		}
	}
}
