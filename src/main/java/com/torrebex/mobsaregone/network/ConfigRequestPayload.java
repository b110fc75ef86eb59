/*
 * Defines an empty custom payload under the mobsaregone:config_request identifier, with no fields.
 */
package com.torrebex.mobsaregone.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ConfigRequestPayload() implements class_8710 {
    public static final class_8710.class_9154<ConfigRequestPayload> TYPE = new class_8710.class_9154<>(
            class_2960.method_60655("mobsaregone", "config_request")
    );

    /**
     * The codec reads back the single instance created here, since the record holds no data to
     * send.
     */
    public static final class_9139<ByteBuf, ConfigRequestPayload> STREAM_CODEC =
            class_9139.method_56431(new ConfigRequestPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
