/*
 * Turns a pending config snapshot from the server into a screen update on the client tick.
 * onClientTick takes the pending state from ConfigUiState, parses its three id lists into
 * entity-type sets, then passes them to whichever of the three config screens is showing. If no
 * screen is open, it opens a fresh config screen. requestConfig sends the request that leads to
 * such a snapshot arriving.
 */
package com.torrebex.mobsaregone.client;

import com.torrebex.mobsaregone.PlatformHooks;
import com.torrebex.mobsaregone.config.BlockedEntitiesConfig;
import com.torrebex.mobsaregone.network.ConfigUiState;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class MobsAreGoneClient {
	private MobsAreGoneClient() {
	}

	public static void onClientTick(class_310 minecraft) {
		ConfigUiState.PendingState state = ConfigUiState.consumePendingOpen();
		// A null state means nothing is pending, so most ticks stop here.
		if (state == null) {
			return;
		}

		Set<class_1299<?>> received = new HashSet<>();
		// Ids that parseLivingEntityType cannot resolve are skipped, so an unknown id shrinks the
		// set instead of failing the whole update.
		for (String id : state.blockedIds()) {
			BlockedEntitiesConfig.parseLivingEntityType(id).ifPresent(received::add);
		}
		Set<class_1299<?>> receivedMobSpawner = new HashSet<>();
		for (String id : state.mobSpawnerAllowedIds()) {
			BlockedEntitiesConfig.parseLivingEntityType(id).ifPresent(receivedMobSpawner::add);
		}
		Set<class_1299<?>> receivedTrialSpawner = new HashSet<>();
		for (String id : state.trialSpawnerAllowedIds()) {
			BlockedEntitiesConfig.parseLivingEntityType(id).ifPresent(receivedTrialSpawner::add);
		}

		if (minecraft.field_1755 instanceof MobsAreGoneConfigScreen screen) {
			screen.applyServerState(received, receivedMobSpawner, receivedTrialSpawner);
		} else if (minecraft.field_1755 instanceof MobsAreGoneBlacklistScreen blacklistScreen) {
			blacklistScreen.applyServerState(received, receivedMobSpawner, receivedTrialSpawner);
		} else if (minecraft.field_1755 instanceof MobsAreGoneSpawnerConfigScreen spawnerScreen) {
			spawnerScreen.applyServerState(received, receivedMobSpawner, receivedTrialSpawner);
		} else if (minecraft.field_1755 == null) {
			minecraft.method_1507(new MobsAreGoneConfigScreen(null, received, receivedMobSpawner, receivedTrialSpawner));
		}
	}

	public static void requestConfig() {
		PlatformHooks.get().sendConfigRequest();
	}
}
