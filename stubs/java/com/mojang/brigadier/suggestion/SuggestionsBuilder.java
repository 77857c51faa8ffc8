// Stand-in for Mojang's brigadier: gathers suggestions for the text from start to the end of input.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final Map<String, Suggestion> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start);
    }

    // Stand-in: keeps only words that start with the typed part (ignoring case), sorted, as the game's list shows.
    public SuggestionsBuilder suggest(String text) {
        // Brigadier's builder skips only the exact typed text; the prefix filter here is this
        // stub's own.
        if (!text.equals(remaining) && text.toLowerCase(Locale.ROOT).startsWith(remaining.toLowerCase(Locale.ROOT))) {
            result.putIfAbsent(text, new Suggestion(text));
        }
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(result.values())));
    }
}
