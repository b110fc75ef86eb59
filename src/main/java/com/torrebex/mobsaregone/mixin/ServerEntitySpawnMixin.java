/*
 * Stops addFreshEntity from adding any entity that MobsAreGone.shouldBlock flags, by answering
 * false before the original method runs.
 */
package com.torrebex.mobsaregone.mixin;

import com.torrebex.mobsaregone.MobsAreGone;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3218.class)
public class ServerEntitySpawnMixin {
    @Inject(method = "addFreshEntity", at = @At("HEAD"), cancellable = true)
    private void mobsAreGone$blockFreshEntity(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        if (MobsAreGone.shouldBlock(entity)) {
            // Setting the return value on this cancellable callback also skips the original body.
            cir.setReturnValue(false);
        }
    }
}
