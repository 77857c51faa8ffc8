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
    final String input;
    final List<CommandNode<S>> nodes = new ArrayList<>();
    // Where each parsed node's text starts, and where the last one ends.
    final List<Integer> starts = new ArrayList<>();
    int end;
    final Map<String, Object> arguments = new HashMap<>();
    /**
     * Only one error is kept here; brigadier keeps an exception for each failing node.
     */
    CommandSyntaxException error;

    ParseResults(S source, String input) {
        this.source = source;
        this.input = input;
    }
}
