/*
 * Client half of the config exchange: it installs the request and save senders into ClientBridge,
 * hands received open payloads to ConfigUiState as pending data, and runs
 * MobsAreGoneClient.onClientTick at the end of every client tick.
 */
package com.torrebex.mobsaregone.fabric;

import com.torrebex.mobsaregone.ClientBridge;
import com.torrebex.mobsaregone.client.MobsAreGoneClient;
import com.torrebex.mobsaregone.network.ConfigOpenPayload;
import com.torrebex.mobsaregone.network.ConfigRequestPayload;
import com.torrebex.mobsaregone.network.ConfigSavePayload;
import com.torrebex.mobsaregone.network.ConfigUiState;

import java.util.ArrayList;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class MobsAreGoneFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientBridge.install(MobsAreGoneFabricClient::requestConfig, MobsAreGoneFabricClient::sendSave);

        ClientPlayNetworking.registerGlobalReceiver(ConfigOpenPayload.TYPE, (payload, context) -> {
            // Each list is copied into a new ArrayList on the client thread before being stored,
            // so ConfigUiState keeps its own mutable lists instead of the payload's.
            context.client().execute(() -> ConfigUiState.setPendingOpen(
                new ArrayList<>(payload.blockedIds()),
                new ArrayList<>(payload.mobSpawnerAllowedIds()),
                new ArrayList<>(payload.trialSpawnerAllowedIds())
            ));
        });

        ClientTickEvents.END_CLIENT_TICK.register(MobsAreGoneClient::onClientTick);
    }

    private static void requestConfig() {
        class_310 client = class_310.method_1551();
        // The request is sent only while method_1562 returns non-null; otherwise it is dropped
        // without error and no open payload will arrive.
        if (client.method_1562() != null) {
            ClientPlayNetworking.send(new ConfigRequestPayload());
        }
    }

    private static void sendSave(ConfigSavePayload payload) {
        class_310 client = class_310.method_1551();
        // Same guard as requestConfig: a save attempted while method_1562 is null is silently
        // discarded.
        if (client.method_1562() != null) {
            ClientPlayNetworking.send(payload);
        }
    }
}
