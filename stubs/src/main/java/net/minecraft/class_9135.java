// Stand-in for Minecraft's ByteBufCodecs (class_9135): UTF-8 strings and bounded lists, each prefixed
// with a VarInt length.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public interface class_9135 {
	/** STRING_UTF8. */
	class_9139<ByteBuf, String> field_48554 = new class_9139<>() {
		@Override
		public String decode(ByteBuf buffer) {
			// No length limit here, unlike Minecraft's STRING_UTF8, which rejects strings over
			// 32767 characters.
			byte[] bytes = new byte[readVarInt(buffer)];
			buffer.readBytes(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		}

		@Override
		public void encode(ByteBuf buffer, String value) {
			byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
			writeVarInt(buffer, bytes.length);
			buffer.writeBytes(bytes);
		}
	};

	/** list: a list of at most maxSize elements; a longer one can be neither written nor read. */
	static <B extends ByteBuf, V> class_9139.CodecOperation<B, V, List<V>> method_58000(int maxSize) {
		return codec -> new class_9139<>() {
			@Override
			public List<V> decode(B buffer) {
				int size = readVarInt(buffer);
				if (size > maxSize) {
					throw new IllegalStateException("List of " + size + " elements is over the limit of " + maxSize);
				}
				List<V> list = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					list.add(codec.decode(buffer));
				}
				return list;
			}

			@Override
			public void encode(B buffer, List<V> list) {
				if (list.size() > maxSize) {
					throw new IllegalStateException("List of " + list.size() + " elements is over the limit of " + maxSize);
				}
				writeVarInt(buffer, list.size());
				for (V value : list) {
					codec.encode(buffer, value);
				}
			}
		};
	}

	private static int readVarInt(ByteBuf buffer) {
		int value = 0;
		// Reads on without a byte cap, unlike Minecraft's VarInt reader, which throws after five
		// bytes.
		for (int shift = 0; ; shift += 7) {
			byte next = buffer.readByte();
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0) {
				return value;
			}
		}
	}

	private static void writeVarInt(ByteBuf buffer, int value) {
		while ((value & ~0x7F) != 0) {
			buffer.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		buffer.writeByte(value);
	}
}
