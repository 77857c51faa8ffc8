// Stand-in for Minecraft 1.21.1: the one kind of chat text: literal or translated, styled, with parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    // The literal text, or the translation key when args is not null.
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(UnaryOperator<Style> modifier) {
        style = modifier.apply(style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
        Style own = style.applyTo(parent);
        Optional<T> result = consumer.accept(own, args == null ? text : translate());
        for (int i = 0; result.isEmpty() && i < siblings.size(); i++) {
            result = siblings.get(i).visit(consumer, own);
        }
        return result;
    }

    // Fills %s and %N$s with the arguments (a Component argument gives its text) and %% with %.
    private String translate() {
        int[] next = {0};
        return FORMAT.matcher(Language.getInstance().getOrDefault(text)).replaceAll(match -> {
            if (match.group(2).equals("%")) {
                return "%";
            }
            int index = match.group(1) != null ? Integer.parseInt(match.group(1)) - 1 : next[0]++;
            // A Component argument is flattened to plain text in this piece's style, where the
            // game keeps it as its own styled piece; an index past the arguments leaves its
            // placeholder, so "%s and %s" with one argument a gives "a and %s", where the game
            // shows the untranslated pattern.
            return Matcher.quoteReplacement(index >= args.length ? match.group()
                    : args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]));
        });
    }
}
