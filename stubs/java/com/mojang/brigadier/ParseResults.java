// Stand-in for Mojang's brigadier: what parsing a command line found, for execute and suggestions.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    final S source;
    final List<CommandNode<S>> nodes = new ArrayList<>();
    // Start and end of the text each parsed node took.
    final List<int[]> ranges = new ArrayList<>();
    final Map<String, Object> arguments = new HashMap<>();
    Command<S> command;
    StringReader reader;
    Map<CommandNode<S>, CommandSyntaxException> exceptions = Map.of();

    ParseResults(S source) {
        this.source = source;
    }

    ParseResults<S> copy() {
        ParseResults<S> copy = new ParseResults<>(source);
        copy.nodes.addAll(nodes);
        copy.ranges.addAll(ranges);
        copy.arguments.putAll(arguments);
        copy.command = command;
        return copy;
    }
}
