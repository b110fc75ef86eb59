/*
 * Keeps a beehive from releasing any stored occupant whose entity type MobsAreGone.isBlocked
 * reports, by cutting releaseOccupant short at its start.
 */
package com.torrebex.mobsaregone.mixin;

import com.torrebex.mobsaregone.MobsAreGone;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4482;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4482.class)
public class BeehiveBlockEntityMixin {
    @Inject(
        method = "releaseOccupant",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void mobsAreGone$handleBlockedOccupant(
        class_1937 world,
        class_2338 pos,
        class_2680 state,
        class_4482.class_9309 beeData,
        List<class_1297> entities,
        class_4482.class_4484 beeState,
        class_2338 flowerPos,
        CallbackInfoReturnable<Boolean> cir
    ) {
        // The type id comes from the "id" string in the occupant's stored data; a missing or blank
        // id leaves the release to the normal code.
        String entityId = beeData.comp_2431().method_57463().method_10558("id");
        if (entityId == null || entityId.isBlank()) {
            return;
        }

        // An id that does not parse gives null here and also falls through unchanged, as does an
        // id with no registered type.
        class_2960 id = class_2960.method_12829(entityId);
        if (id == null) {
            return;
        }

        class_7923.field_41177.method_17966(id).ifPresent(type -> {
            if (MobsAreGone.isBlocked(type)) {
                // Setting a return value at HEAD on this cancellable callback skips the original
                // method, so this call spawns no occupant and reports true.
                cir.setReturnValue(true);
            }
        });
    }
}
