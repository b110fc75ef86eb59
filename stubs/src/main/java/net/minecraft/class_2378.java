// Stand-in for Minecraft's Registry (class_2378): values by id, in the order registered.
package net.minecraft;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class class_2378<T> implements Iterable<T> {
	private final Map<class_2960, T> byId = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new HashMap<>();

	public <V extends T> V register(class_2960 id, V value) {
		byId.put(id, value);
		ids.put(value, id);
		return value;
	}

	/** getKey: null for a value that was never registered. */
	public class_2960 method_10221(T value) {
		return ids.get(value);
	}

	/** getOptional. */
	public Optional<T> method_17966(class_2960 id) {
		return Optional.ofNullable(byId.get(id));
	}

	/** entrySet. */
	public Set<Map.Entry<class_5321<T>, T>> method_29722() {
		Set<Map.Entry<class_5321<T>, T>> entries = new LinkedHashSet<>();
		byId.forEach((id, value) -> entries.add(new AbstractMap.SimpleImmutableEntry<>(new class_5321<>(id), value)));
		return entries;
	}

	@Override
	public Iterator<T> iterator() {
		return byId.values().iterator();
	}
}
