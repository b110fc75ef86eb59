/*
 * Holds the single platform-specific Services implementation that shared code reaches through
 * get(). init must run exactly once before any get call; a second init or an early get throws
 * IllegalStateException instead of replacing the implementation or returning null.
 */
package com.torrebex.mobsaregone;

import com.torrebex.mobsaregone.network.ConfigSavePayload;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_3222;

public final class PlatformHooks {
	private static Services services;

	private PlatformHooks() {
	}

	public static void init(Services implementation) {
		if (services != null) {
			throw new IllegalStateException("Mobs Are Gone platform services initialized twice");
		}
		services = implementation;
	}

	public static Services get() {
		if (services == null) {
			throw new IllegalStateException("Mobs Are Gone platform services are not initialized");
		}
		return services;
	}

	/**
	 * The operations shared code delegates to the platform: locating the config directory, naming
	 * a mod, and sending the three config messages.
	 */
	public interface Services {
		Path configDir();

		String modDisplayName(String modId);

		void sendConfigOpen(class_3222 player, List<String> entries, List<String> mobSpawnerEntries,
				List<String> trialSpawnerEntries);

		void sendConfigRequest();

		void sendConfigSave(ConfigSavePayload payload);
	}
}
