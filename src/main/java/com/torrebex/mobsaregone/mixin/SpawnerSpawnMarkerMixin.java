/*
 * Sets the marker in finalizeSpawn, writes it as a string key when the mob is saved, and reads it
 * back when the mob is loaded, so the mark survives reloads. Other code reads it through the
 * SpawnerSpawnMarker interface.
 */
package com.torrebex.mobsaregone.mixin;

import com.torrebex.mobsaregone.SpawnerSpawnMarker;

import net.minecraft.class_1266;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_2487;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Remembers whether a mob came from a mob or trial spawner and persists it in the mob's save data. */
@Mixin(class_1308.class)
public abstract class SpawnerSpawnMarkerMixin implements SpawnerSpawnMarker {

    @Unique
    private static final String mobsAreGone$SPAWNER_MARKER = "MobsAreGoneSpawnerSpawnType";

    /**
     * Null until marked; only field_16469 or field_47245 is ever stored, so the getter returns one
     * of these two or null.
     */
    @Unique
    private class_3730 mobsAreGone$spawnerSpawnType;

    @Inject(method = "finalizeSpawn", at = @At("RETURN"))
    private void mobsAreGone$markSpawnerSpawn(
        class_5425 level,
        class_1266 difficulty,
        class_3730 spawnType,
        class_1315 spawnGroupData,
        CallbackInfoReturnable<class_1315> cir
    ) {
        // Other spawn types leave the field untouched, so a mob marked earlier keeps its mark.
        if (spawnType == class_3730.field_16469 || spawnType == class_3730.field_47245) {
            mobsAreGone$spawnerSpawnType = spawnType;
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void mobsAreGone$saveSpawnerMarker(class_2487 compound, CallbackInfo ci) {
        // Unmarked mobs get no key, so their save data is unchanged.
        if (mobsAreGone$spawnerSpawnType == class_3730.field_16469) {
            compound.method_10582(mobsAreGone$SPAWNER_MARKER, "spawner");
        } else if (mobsAreGone$spawnerSpawnType == class_3730.field_47245) {
            compound.method_10582(mobsAreGone$SPAWNER_MARKER, "trial_spawner");
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void mobsAreGone$loadSpawnerMarker(class_2487 compound, CallbackInfo ci) {
        // The string key takes precedence over the older boolean key; if neither matches, the
        // field keeps its current value, which is null for a newly created mob.
        String marker = compound.method_10558(mobsAreGone$SPAWNER_MARKER);
        if ("spawner".equals(marker)) {
            mobsAreGone$spawnerSpawnType = class_3730.field_16469;
        } else if ("trial_spawner".equals(marker)) {
            mobsAreGone$spawnerSpawnType = class_3730.field_47245;
        } else if (compound.method_10577("MobsAreGoneSpawnerSpawn")) {
            // Boolean marker key: treated as a mob spawner spawn
            mobsAreGone$spawnerSpawnType = class_3730.field_16469;
        }
    }

    @Override
    public final class_3730 mobsAreGone$getSpawnerSpawnType() {
        return mobsAreGone$spawnerSpawnType;
    }
}
