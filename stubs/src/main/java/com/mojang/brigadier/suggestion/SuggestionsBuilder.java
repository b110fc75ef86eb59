// Stand-in for Brigadier's SuggestionsBuilder: gathers suggested texts for the input from a start position.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public final class SuggestionsBuilder {
	private final String input;
	private final int start;
	private final List<String> texts = new ArrayList<>();

	public SuggestionsBuilder(String input, int start) {
		this.input = input;
		this.start = start;
	}

	public String getRemainingLowerCase() {
		return input.substring(start).toLowerCase(Locale.ROOT);
	}

	/**
	 * Adds every text, even one equal to the remaining input, which real Brigadier's suggest
	 * skips.
	 */
	public SuggestionsBuilder suggest(String text) {
		texts.add(text);
		return this;
	}

	public Suggestions build() {
		return new Suggestions(texts);
	}

	public CompletableFuture<Suggestions> buildFuture() {
		return CompletableFuture.completedFuture(build());
	}
}
