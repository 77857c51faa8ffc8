// Stand-in for Mojang's brigadier: the command tree, parsed word by word, run and completed.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(
            () -> "Unknown or incomplete command");
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true, null, new ArrayList<>());

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // Nodes are appended as they are. Brigadier merges a literal of the same name into the
        // existing node, while here a duplicate stays and the first one wins in `parse`.
        root.children().add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) {
            throw parse.error;
        }
        Command<S> command = parse.nodes.isEmpty() ? null : parse.nodes.getLast().command();
        if (command == null) {
            throw UNKNOWN.create();
        }
        return command.run(new CommandContext<>(source, parse.arguments));
    }

    // Each word goes to the first usable child that takes it: a literal of that name or an argument that parses it.
    public ParseResults<S> parse(String command, S source) {
        ParseResults<S> parse = new ParseResults<>(source, command);
        StringReader reader = new StringReader(command);
        CommandNode<S> node = root;
        while (reader.canRead() && parse.error == null) {
            int start = reader.getCursor();
            String word = command.substring(start).split(" ", 2)[0];
            parse.error = UNKNOWN.createWithContext(reader);
            // Children are tried in order, so an argument listed before a literal can take the
            // literal's word. Brigadier tries only the matching literal when one exists.
            for (CommandNode<S> child : node.children()) {
                if (!child.requirement().test(source) || child.type() == null && !child.name().equals(word)) {
                    continue;
                }
                reader.setCursor(start + (child.type() == null ? word.length() : 0));
                try {
                    if (child.type() != null) {
                        parse.arguments.put(child.name(), child.type().parse(reader));
                    }
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument")
                                .createWithContext(reader);
                    }
                    parse.nodes.add(child);
                    parse.starts.add(start);
                    parse.end = reader.getCursor();
                    parse.error = null;
                    node = child;
                    break;
                } catch (CommandSyntaxException e) {
                    parse.error = e;
                }
            }
            reader.setCursor(parse.end + 1);
        }
        return parse;
    }

    // A word typed up to the end of the input is completed from its parent's children, else the next word is.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int parsed = parse.nodes.size();
        boolean retype = parsed > 0 && parse.end == parse.input.length();
        int depth = retype ? parsed - 1 : parsed;
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input,
                retype ? parse.starts.getLast() : parsed == 0 ? 0 : parse.end + 1);
        CommandContext<S> context = new CommandContext<>(parse.source, parse.arguments);
        for (CommandNode<S> child : (depth == 0 ? root : parse.nodes.get(depth - 1)).children()) {
            try {
                if (!child.requirement().test(parse.source)) {
                    continue;
                }
                if (child.type() == null) {
                    builder.suggest(child.name());
                } else if (child.suggestions() != null) {
                    child.suggestions().getSuggestions(context, builder);
                }
            } catch (CommandSyntaxException ignored) {
                // As in the real one, a node that cannot suggest adds nothing.
            }
        }
        return builder.buildFuture();
    }
}
