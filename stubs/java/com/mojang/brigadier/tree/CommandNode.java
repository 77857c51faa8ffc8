// Stand-in for Mojang's brigadier: a node of the command tree: a literal word (no type) or a typed argument.
package com.mojang.brigadier.tree;

import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public record CommandNode<S>(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement,
        SuggestionProvider<S> suggestions, List<CommandNode<S>> children) {
}
