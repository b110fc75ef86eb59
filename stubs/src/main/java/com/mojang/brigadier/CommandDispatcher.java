// Stand-in for Brigadier's CommandDispatcher: holds the command tree, executes input and suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", true, null, null, s -> true, null);

	public CommandDispatcher() {
	}

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		return root.addChild(command.build());
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		if (input.isEmpty()) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		// Input is split at every single space and each argument parses one token, unlike
		// Brigadier, where an argument type reads from the input itself and may take several words
		// or quoted text.
		for (String token : input.split(" ", -1)) {
			node = findChild(node, token, input, source, arguments);
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}

	/**
	 * Suggestions come back directly, where Brigadier returns a CompletableFuture of them.
	 */
	public Suggestions getCompletionSuggestions(String input, S source) {
		int start = input.lastIndexOf(' ') + 1;
		String last = input.substring(start).toLowerCase(Locale.ROOT);
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		try {
			if (start > 0) {
				for (String token : input.substring(0, start - 1).split(" ", -1)) {
					node = findChild(node, token, input, source, arguments);
				}
			}
		} catch (CommandSyntaxException e) {
			return Suggestions.merge(List.of());
		}
		List<Suggestions> all = new ArrayList<>();
		CommandContext<S> context = new CommandContext<>(source, arguments);
		for (CommandNode<S> child : node.getChildren()) {
			if (!child.canUse(source)) {
				continue;
			}
			if (child.isLiteral()) {
				if (child.getName().startsWith(last)) {
					all.add(new SuggestionsBuilder(input, start).suggest(child.getName()).build());
				}
			} else if (child.getSuggestionsProvider() != null) {
				try {
					all.add(child.getSuggestionsProvider().getSuggestions(context, new SuggestionsBuilder(input, start)).join());
				} catch (CommandSyntaxException e) {
					// a failing provider contributes nothing
				}
			}
		}
		return Suggestions.merge(all);
	}

	private CommandNode<S> findChild(CommandNode<S> node, String token, String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		boolean hasArguments = false;
		for (CommandNode<S> child : node.getChildren()) {
			if (child.canUse(source) && child.isLiteral() && child.getName().equals(token)) {
				return child;
			}
		}
		for (CommandNode<S> child : node.getChildren()) {
			if (!child.canUse(source) || child.isLiteral()) {
				continue;
			}
			hasArguments = true;
			try {
				arguments.put(child.getName(), child.getType().parse(token));
				return child;
			} catch (CommandSyntaxException e) {
				// try the next argument child
			}
		}
		if (hasArguments) {
			throw new CommandSyntaxException("Incorrect argument for command: " + token);
		}
		throw new CommandSyntaxException("Unknown or incomplete command: " + input);
	}
}
