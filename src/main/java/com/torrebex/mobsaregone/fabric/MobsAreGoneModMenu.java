/*
 * Gives Mod Menu a config screen factory, using the MobsAreGoneConfigScreen constructor so the
 * screen is built from the screen it opens over.
 */
package com.torrebex.mobsaregone.fabric;

import com.torrebex.mobsaregone.client.MobsAreGoneConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class MobsAreGoneModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return MobsAreGoneConfigScreen::new;
    }
}
