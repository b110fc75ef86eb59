// Stand-in for Minecraft's StreamCodec (class_9139): writes a value to a buffer and reads it back.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
	V decode(B buffer);

	void encode(B buffer, V value);

	/** composite of three fields, read and written in order, rebuilt through the factory. */
	static <B, C, T1, T2, T3> class_9139<B, C> method_56436(
			class_9139<? super B, T1> codec1, Function<C, T1> getter1,
			class_9139<? super B, T2> codec2, Function<C, T2> getter2,
			class_9139<? super B, T3> codec3, Function<C, T3> getter3,
			Function3<T1, T2, T3, C> factory) {
		return new class_9139<>() {
			@Override
			public C decode(B buffer) {
				T1 first = codec1.decode(buffer);
				T2 second = codec2.decode(buffer);
				return factory.apply(first, second, codec3.decode(buffer));
			}

			@Override
			public void encode(B buffer, C value) {
				codec1.encode(buffer, getter1.apply(value));
				codec2.encode(buffer, getter2.apply(value));
				codec3.encode(buffer, getter3.apply(value));
			}
		};
	}

	/** unit: writes nothing and reads back the one instance; any other value can't be written. */
	static <B, V> class_9139<B, V> method_56431(V instance) {
		return new class_9139<>() {
			@Override
			public V decode(B buffer) {
				return instance;
			}

			@Override
			public void encode(B buffer, V value) {
				if (!value.equals(instance)) {
					throw new IllegalStateException("Can't encode " + value + ", expected " + instance);
				}
			}
		};
	}

	/** apply: the codec that the operation makes from this one. */
	default <O> class_9139<B, O> method_56433(CodecOperation<B, V, O> operation) {
		return operation.apply(this);
	}

	interface CodecOperation<B, S, T> {
		class_9139<B, T> apply(class_9139<B, S> codec);
	}

	interface Function3<T1, T2, T3, R> {
		R apply(T1 first, T2 second, T3 third);
	}
}
