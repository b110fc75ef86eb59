package com.torrebex.mobsaregone.config;

import com.torrebex.mobsaregone.MobsAreGone;
import com.torrebex.mobsaregone.PlatformHooks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Loads and saves the blacklist of entity types as JSON in the config directory.
 */
public final class BlockedEntitiesConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String CONFIG_FILE = "mobsaregone.json";

	private BlockedEntitiesConfig() {
	}

	/**
	 * Never throws. A missing file is an empty blacklist; read or parse errors log and give an
	 * empty set. Ids that don't parse to a blacklistable type are left out.
	 */
	public static Set<class_1299<?>> load() {
		Set<class_1299<?>> result = new HashSet<>();
		Path configFile = PlatformHooks.get().configDir().resolve(CONFIG_FILE);
		if (!Files.exists(configFile)) {
			return result;
		}
		try (Reader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
			ConfigData data = GSON.fromJson(reader, ConfigData.class);
			if (data != null && data.blockedEntities != null) {
				for (String id : data.blockedEntities) {
					parseLivingEntityType(id).ifPresent(result::add);
				}
			}
		} catch (IOException | JsonParseException e) {
			MobsAreGone.LOGGER.error("MobsAreGone >> Failed to read {}: {}", CONFIG_FILE, e.getMessage());
			result.clear();
		}
		return result;
	}

	/**
	 * Rewrites the whole file with the ids sorted. Failures are logged, not thrown.
	 */
	public static void save(Set<class_1299<?>> entities) {
		Path configFile = PlatformHooks.get().configDir().resolve(CONFIG_FILE);
		try {
			Files.createDirectories(configFile.getParent());
			try (Writer writer = Files.newBufferedWriter(configFile, StandardCharsets.UTF_8)) {
				GSON.toJson(new ConfigData(toIds(entities)), writer);
			}
			MobsAreGone.LOGGER.info("MobsAreGone >> Blacklist saved: {} entity type(s).", entities.size());
		} catch (IOException e) {
			MobsAreGone.LOGGER.error("MobsAreGone >> Could not save {}: {}", CONFIG_FILE, e.getMessage());
		}
	}

	/**
	 * Sorted "namespace:path" ids; types without a registry key are left out.
	 */
	public static List<String> toIds(Set<class_1299<?>> entities) {
		List<String> ids = new ArrayList<>();
		for (class_1299<?> type : entities) {
			class_2960 key = class_7923.field_41177.method_10221(type);
			if (key != null) {
				ids.add(key.toString());
			}
		}
		ids.sort(Comparator.naturalOrder());
		return ids;
	}

	/**
	 * Accepts "minecraft:zombie" or a bare "zombie". Unknown, malformed or empty ids, and types
	 * that are not blacklistable, give Optional.empty().
	 */
	public static Optional<class_1299<?>> parseLivingEntityType(String id) {
		if (id == null || id.isBlank()) {
			return Optional.empty();
		}
		class_2960 key = class_2960.method_12829(id);
		if (key == null) {
			return Optional.empty();
		}
		return class_7923.field_41177.method_17966(key).filter(BlockedEntitiesConfig::isBlacklistable);
	}

	/**
	 * Living mob types only: the MISC category holds the player and the non-living types.
	 */
	public static boolean isBlacklistable(class_1299<?> type) {
		return type.method_5891() != class_1311.field_17715;
	}

	/**
	 * The field name is the JSON key Gson reads and writes.
	 */
	private static final class ConfigData {
		List<String> blockedEntities;

		/**
		 * Used by Gson to create instances when reading.
		 */
		@SuppressWarnings("unused")
		ConfigData() {}

		ConfigData(List<String> blockedEntities) {
			this.blockedEntities = blockedEntities;
		}
	}
}
