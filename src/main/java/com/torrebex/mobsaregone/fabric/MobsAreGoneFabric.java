/*
 * Connects the mod to Fabric on startup by installing platform services, registering three payload
 * types with their server-side handlers, and hooking server start, command registration and entity
 * loading. A client's ConfigRequestPayload is answered with a ConfigOpenPayload holding three id
 * lists: blocked entities, and entities allowed from mob spawners and from trial spawners. A
 * ConfigSavePayload goes to MobsAreGone.handleSave. FabricHooks gives shared code the config
 * directory, mod names and the send paths without touching Fabric types.
 */
package com.torrebex.mobsaregone.fabric;

import com.torrebex.mobsaregone.ClientBridge;
import com.torrebex.mobsaregone.MobsAreGone;
import com.torrebex.mobsaregone.PlatformHooks;
import com.torrebex.mobsaregone.config.BlockedEntitiesConfig;
import com.torrebex.mobsaregone.network.ConfigOpenPayload;
import com.torrebex.mobsaregone.network.ConfigRequestPayload;
import com.torrebex.mobsaregone.network.ConfigSavePayload;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

public final class MobsAreGoneFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Hooks are installed before anything is registered, so the services exist by the time any
        // handler below runs.
        PlatformHooks.init(new FabricHooks());

        // The open payload travels server to client, and the request and save payloads travel
        // client to server; each payload must be registered for its direction before it can be
        // sent or received.
        PayloadTypeRegistry.playS2C().register(ConfigOpenPayload.TYPE, ConfigOpenPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(ConfigRequestPayload.TYPE, ConfigRequestPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(ConfigSavePayload.TYPE, ConfigSavePayload.STREAM_CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ConfigRequestPayload.TYPE, (payload, context) -> {
            // Receivers run off the server thread, so reading the config lists and replying are
            // moved onto it with execute.
            context.server().execute(() -> {
                class_3222 player = context.player();
                ServerPlayNetworking.send(player, new ConfigOpenPayload(
                    BlockedEntitiesConfig.toIds(MobsAreGone.getBlockedEntities()),
                    BlockedEntitiesConfig.toIds(MobsAreGone.getAllowedMobSpawnerEntities()),
                    BlockedEntitiesConfig.toIds(MobsAreGone.getAllowedTrialSpawnerEntities())
                ));
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ConfigSavePayload.TYPE, (payload, context) -> {
            context.server().execute(() -> MobsAreGone.handleSave(context.player(), payload));
        });

        // Loading on SERVER_STARTING rereads the config file each time a server starts.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> MobsAreGone.loadConfig());
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> MobsAreGone.registerCommand(dispatcher));
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            // This catches entities loading from saved chunks, which never pass through
            // addFreshEntity and so are not seen by ServerEntitySpawnMixin.
            if (MobsAreGone.shouldBlock(entity)) {
                entity.method_31472();
            }
        });
    }

    private static final class FabricHooks implements PlatformHooks.Services {
        @Override
        public Path configDir() {
            return FabricLoader.getInstance().getConfigDir();
        }

        @Override
        public String modDisplayName(String modId) {
            // Falls back to the raw mod id when no loaded mod has that id.
            return FabricLoader.getInstance()
                .getModContainer(modId)
                .map(container -> container.getMetadata().getName())
                .orElse(modId);
        }

        @Override
        public void sendConfigOpen(class_3222 player, List<String> blockedIds, List<String> mobSpawnerAllowedIds, List<String> trialSpawnerAllowedIds) {
            ServerPlayNetworking.send(player, new ConfigOpenPayload(blockedIds, mobSpawnerAllowedIds, trialSpawnerAllowedIds));
        }

        /**
         * Both client-to-server sends go through ClientBridge, which MobsAreGoneFabricClient fills
         * with its requestConfig and sendSave methods.
         */
        @Override
        public void sendConfigRequest() {
            ClientBridge.requestConfig();
        }

        @Override
        public void sendConfigSave(ConfigSavePayload payload) {
            ClientBridge.saveConfig(payload);
        }
    }
}
