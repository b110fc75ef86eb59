// Stand-in for Brigadier's Suggestions: the completion texts for one position in the input.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Suggestions {
	private final int start;
	private final List<String> list;

	Suggestions(int start, Collection<String> texts) {
		this.start = start;
		this.list = texts.stream().distinct().sorted(String.CASE_INSENSITIVE_ORDER).toList();
	}

	public int getStart() {
		return start;
	}

	public List<String> getList() {
		return list;
	}

	public static Suggestions merge(int start, Collection<Suggestions> all) {
		List<String> texts = new ArrayList<>();
		for (Suggestions suggestions : all) {
			texts.addAll(suggestions.list);
		}
		return new Suggestions(start, texts);
	}

	@Override
	public String toString() {
		return "Suggestions{start=" + start + ", list=" + list + "}";
	}
}
