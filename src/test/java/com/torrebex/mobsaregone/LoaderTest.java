/*
 * Checks the mod under the Fabric loader: PlatformHooks uses the loader's config directory, a
 * mixin makes class_1308 implement SpawnerSpawnMarker, and once zombie is blacklisted a natural
 * zombie spawn is refused while a pig still spawns.
 */
package com.torrebex.mobsaregone;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1308;
import net.minecraft.class_3730;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoaderTest extends ModTestBase {
	@Test
	void theLoaderStartsTheModWithItsMixinsApplied() {
		assertEquals(FabricLoader.getInstance().getConfigDir(), PlatformHooks.get().configDir());
		assertTrue(SpawnerSpawnMarker.class.isAssignableFrom(class_1308.class));
		assertEquals(List.of("[Mobs Are Gone]: zombie blacklisted.", "result 1"), console("mobsaregone blacklist zombie"));

		assertFalse(Main.summon(server.getOverworld(), "zombie", class_3730.NATURAL));
		assertTrue(Main.summon(server.getOverworld(), "pig", class_3730.NATURAL));
	}
}
