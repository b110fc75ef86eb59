package com.torrebex.mobsaregone.mixin;

import com.torrebex.mobsaregone.MobsAreGone;

import net.minecraft.class_1299;
import net.minecraft.class_2881;
import net.minecraft.class_3213;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2881.class)
public class EndDragonFightMixin {
    @Shadow
    @Final
    private class_3213 field_13119;

    @Inject(method = "tick", at = @At("TAIL"))
    private void mobsAreGone$syncDragonBossBar(CallbackInfo ci) {
        // Checked on every tick, so blocking hides field_13119 on the next tick. Otherwise the
        // fight's own tick decides, which shows it again and hides it once the dragon is killed.
        if (MobsAreGone.isBlocked(class_1299.field_6116)) {
            field_13119.method_14091(false);
            field_13119.method_14094();
        }
    }
}
