/*
 * Holds at most one pending set of three ID lists in a static slot. setPendingOpen stores copies
 * and replaces any earlier state, and consumePendingOpen hands the state out once and clears it.
 */
package com.torrebex.mobsaregone.network;

import java.util.List;

public final class ConfigUiState {
    private static PendingState pendingOpen;

    private ConfigUiState() {
    }

    public static synchronized void setPendingOpen(List<String> blockedIds, List<String> mobSpawnerAllowedIds, List<String> trialSpawnerAllowedIds) {
        pendingOpen = new PendingState(List.copyOf(blockedIds), List.copyOf(mobSpawnerAllowedIds), List.copyOf(trialSpawnerAllowedIds));
    }

    /**
     * Returns null when nothing is pending or the state was already taken.
     */
    public static synchronized PendingState consumePendingOpen() {
        PendingState state = pendingOpen;
        pendingOpen = null;
        return state;
    }

    public record PendingState(List<String> blockedIds, List<String> mobSpawnerAllowedIds, List<String> trialSpawnerAllowedIds) {
    }
}
