// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry each way.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
	private static final PayloadTypeRegistry<ByteBuf> PLAY_S2C = new PayloadTypeRegistry<>("server to client");
	private static final PayloadTypeRegistry<ByteBuf> PLAY_C2S = new PayloadTypeRegistry<>("client to server");

	private final String direction;
	private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new HashMap<>();

	private PayloadTypeRegistry(String direction) {
		this.direction = direction;
	}

	/**
	 * Both registries are typed over plain ByteBuf, where Fabric's play registries use
	 * RegistryByteBuf.
	 */
	public static PayloadTypeRegistry<ByteBuf> playS2C() {
		return PLAY_S2C;
	}

	public static PayloadTypeRegistry<ByteBuf> playC2S() {
		return PLAY_C2S;
	}

	public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
		if (codecs.putIfAbsent(type.id(), codec) != null) {
			throw new IllegalArgumentException("Payload type " + type.id() + " is already registered " + direction);
		}
	}

	/** Writes the payload to a buffer with its registered codec and reads it back, as the other side does. */
	@SuppressWarnings("unchecked")
	public <T extends class_8710> T transfer(T payload) {
		class_2960 id = payload.method_56479().id();
		class_9139<ByteBuf, T> codec = (class_9139<ByteBuf, T>) codecs.get(id);
		if (codec == null) {
			throw new IllegalArgumentException("Payload type " + id + " is not registered " + direction);
		}
		ByteBuf buffer = Unpooled.buffer();
		try {
			codec.encode(buffer, payload);
			T received = codec.decode(buffer);
			// Logs each transfer to System.out with its direction and size; Fabric's registry has
			// no transfer method.
			System.out.println("[network " + direction + ", " + buffer.writerIndex() + " bytes] " + received);
			return received;
		} finally {
			buffer.release();
		}
	}
}
