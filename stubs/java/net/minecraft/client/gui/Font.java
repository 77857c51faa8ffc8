// Stand-in for Minecraft 1.21.1 (client): text on a 6-px-per-character grid (bold 7).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    record Glyph(int codePoint, Style style) {
        int width() {
            return style.isBold() ? 7 : 6;
        }
    }

    public int width(String text) {
        // Counts every char, § formatting codes included; Minecraft's Font skips formatting codes
        // and measures each glyph's own width.
        return text.length() * 6;
    }

    public int width(FormattedCharSequence text) {
        return width(glyphs(text));
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), maxWidth / 6));
    }

    // Wraps at the last space, mid-word if none, and at line breaks.
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        List<Glyph> line = new ArrayList<>();
        for (Glyph glyph : glyphs(sequence(text))) {
            int c = glyph.codePoint();
            boolean wrap = !line.isEmpty() && width(line) + glyph.width() > maxWidth;
            if (c == '\n' || wrap) {
                int cut = line.stream().map(Glyph::codePoint).toList().lastIndexOf(c == '\n' ? -1 : ' ');
                cut = cut < 0 ? line.size() : cut;
                lines.add(of(line.subList(0, cut)));
                line = new ArrayList<>(line.subList(Math.min(cut + 1, line.size()), line.size()));
            }
            if (c != '\n' && !(wrap && c == ' ' && line.isEmpty())) line.add(glyph);
        }
        lines.add(of(line));
        return lines;
    }

    static List<Glyph> glyphs(FormattedCharSequence text) {
        List<Glyph> glyphs = new ArrayList<>();
        text.accept((index, style, codePoint) -> glyphs.add(new Glyph(codePoint, style)));
        return glyphs;
    }

    static FormattedCharSequence sequence(FormattedText text) {
        List<Glyph> glyphs = new ArrayList<>();
        text.visit((style, part) -> {
            part.codePoints().forEach(codePoint -> glyphs.add(new Glyph(codePoint, style)));
            return Optional.empty();
        }, Style.EMPTY);
        return of(glyphs);
    }

    private static FormattedCharSequence of(List<Glyph> glyphs) {
        return sink -> IntStream.range(0, glyphs.size()).allMatch(i -> sink.accept(i, glyphs.get(i).style(), glyphs.get(i).codePoint()));
    }

    private static int width(List<Glyph> glyphs) {
        return glyphs.stream().mapToInt(Glyph::width).sum();
    }
}
