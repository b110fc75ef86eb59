/*
 * Builds the mod's config screen for a caller that passes the current screen and a mod container;
 * the container is ignored and only the current screen reaches the MobsAreGoneConfigScreen
 * constructor.
 */
package com.torrebex.mobsaregone.fabric;

import com.torrebex.mobsaregone.client.MobsAreGoneConfigScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class MobsAreGoneCatalogueConfigFactory {

    private MobsAreGoneCatalogueConfigFactory() {
    }

    public static class_437 createConfigScreen(class_437 currentScreen, ModContainer modContainer) {
        return new MobsAreGoneConfigScreen(currentScreen);
    }
}
