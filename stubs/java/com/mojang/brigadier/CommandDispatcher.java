// Stand-in for Mojang's brigadier: the command tree, parsed word by word, run and completed.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.reader.canRead()) {
            if (parse.exceptions.size() == 1) {
                throw parse.exceptions.values().iterator().next();
            }
            throw error(parse.nodes.isEmpty() ? UNKNOWN_COMMAND : "Incorrect argument for command", parse.reader);
        }
        if (parse.command == null) {
            throw error(UNKNOWN_COMMAND, parse.reader);
        }
        return parse.command.run(new CommandContext<>(parse.source, parse.arguments));
    }

    public ParseResults<S> parse(String command, S source) {
        return parseNodes(root, new StringReader(command), new ParseResults<>(source));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, ParseResults<S> context) {
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            // A node whose requirement fails is invisible to this source.
            if (!child.canUse(context.source)) {
                continue;
            }
            ParseResults<S> next = context.copy();
            StringReader reader = new StringReader(original);
            int start = reader.getCursor();
            try {
                child.parse(reader, next.arguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw error("Expected whitespace to end one argument, but found trailing data", reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            next.nodes.add(child);
            next.ranges.add(new int[] {start, reader.getCursor()});
            next.command = child.getCommand();
            if (!reader.canRead(2)) {
                next.reader = reader;
                return next;
            }
            reader.skip();
            return parseNodes(child, reader, next);
        }
        context.reader = original;
        context.exceptions = errors;
        return context;
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.reader.getString();
        // The word at the end is completed from the children of the node parsed before it.
        CommandNode<S> parent = root;
        int start = 0;
        for (int i = 0; i < parse.nodes.size(); i++) {
            int[] range = parse.ranges.get(i);
            if (range[1] >= input.length()) {
                start = range[0];
                break;
            }
            parent = parse.nodes.get(i);
            start = range[1] + 1;
        }
        CommandContext<S> context = new CommandContext<>(parse.source, parse.arguments);
        Map<String, Suggestion> found = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source)) {
                continue;
            }
            try {
                for (Suggestion suggestion : child.listSuggestions(context, new SuggestionsBuilder(input, start))
                        .join().getList()) {
                    found.putIfAbsent(suggestion.getText(), suggestion);
                }
            } catch (CommandSyntaxException ignored) {
                // As in the real one, a node that cannot suggest adds nothing.
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(found.values())));
    }

    private static CommandSyntaxException error(String message, StringReader reader) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }
}
