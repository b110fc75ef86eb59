/*
 * Mirrors ConfigOpenPayload with the same three ID lists and the same codec layout, but under the
 * mobsaregone:config_save identifier. TYPE is the only thing that tells the two payloads apart.
 */
package com.torrebex.mobsaregone.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ConfigSavePayload(List<String> blockedIds, List<String> mobSpawnerAllowedIds, List<String> trialSpawnerAllowedIds) implements class_8710 {
    public static final class_8710.class_9154<ConfigSavePayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("mobsaregone", "config_save")
    );

    /**
     * The order of the three pairs fixes the wire layout: blockedIds first, then
     * mobSpawnerAllowedIds, then trialSpawnerAllowedIds. Each goes through a list codec bounded by
     * 4096.
     */
    public static final class_9139<ByteBuf, ConfigSavePayload> STREAM_CODEC =
            class_9139.method_56436(
                    class_9135.field_48554.method_56433(class_9135.method_58000(4096)),
                    ConfigSavePayload::blockedIds,
                    class_9135.field_48554.method_56433(class_9135.method_58000(4096)),
                    ConfigSavePayload::mobSpawnerAllowedIds,
                    class_9135.field_48554.method_56433(class_9135.method_58000(4096)),
                    ConfigSavePayload::trialSpawnerAllowedIds,
                    ConfigSavePayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
