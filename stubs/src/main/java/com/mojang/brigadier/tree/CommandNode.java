// Stand-in for Brigadier's CommandNode: one node (literal or argument) of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
	private final String name;
	private final boolean literal;
	private final ArgumentType<?> type;
	private final Command<S> command;
	private final Predicate<S> requirement;
	private final SuggestionProvider<S> suggestionsProvider;
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

	public CommandNode(String name, boolean literal, ArgumentType<?> type, Command<S> command, Predicate<S> requirement, SuggestionProvider<S> suggestionsProvider) {
		this.name = name;
		this.literal = literal;
		this.type = type;
		this.command = command;
		this.requirement = requirement;
		this.suggestionsProvider = suggestionsProvider;
	}

	public String getName() {
		return name;
	}

	public boolean isLiteral() {
		return literal;
	}

	public ArgumentType<?> getType() {
		return type;
	}

	public Command<S> getCommand() {
		return command;
	}

	public SuggestionProvider<S> getSuggestionsProvider() {
		return suggestionsProvider;
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	/** Adds a child; a child with the same name already present absorbs the new one's children instead. Returns the node kept. */
	public CommandNode<S> addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.get(node.name);
		if (existing == null) {
			children.put(node.name, node);
			return node;
		}
		// On a name clash only the children merge and the kept node's command stays; Brigadier's
		// addChild also copies a non-null command from the new node.
		for (CommandNode<S> child : node.getChildren()) {
			existing.addChild(child);
		}
		return existing;
	}
}
