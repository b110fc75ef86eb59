// Stand-in for Brigadier's Suggestions: the completion texts for one position in the input.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Suggestions {
	private final List<String> list;

	Suggestions(Collection<String> texts) {
		this.list = texts.stream().distinct().sorted(String.CASE_INSENSITIVE_ORDER).toList();
	}

	public List<String> getList() {
		return list;
	}

	public static Suggestions merge(Collection<Suggestions> all) {
		List<String> texts = new ArrayList<>();
		for (Suggestions suggestions : all) {
			texts.addAll(suggestions.list);
		}
		return new Suggestions(texts);
	}
}
