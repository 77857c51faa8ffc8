// Stand-in for Minecraft 1.21.1 (client): text measuring on a fixed 6-px-per-character grid (bold 7).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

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
        return text.codePointCount(0, text.length()) * 6;
    }

    public int width(FormattedText text) {
        return width(glyphs(text));
    }

    public int width(FormattedCharSequence text) {
        return width(glyphs(text));
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, text.offsetByCodePoints(0, Math.min(text.codePointCount(0, text.length()),
                Math.max(0, maxWidth) / 6)));
    }

    /** Wraps at spaces (or mid-word when a word is too long) and at line breaks, keeping the styles. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        List<Glyph> line = new ArrayList<>();
        int width = 0;
        for (Glyph glyph : glyphs(text)) {
            if (glyph.codePoint() == '\n') {
                lines.add(of(line));
                line = new ArrayList<>();
                width = 0;
                continue;
            }
            if (width + glyph.width() > maxWidth && !line.isEmpty()) {
                int space = -1;
                for (int i = line.size() - 1; i >= 0 && space < 0; i--) {
                    space = line.get(i).codePoint() == ' ' ? i : -1;
                }
                List<Glyph> rest = space < 0 ? new ArrayList<>() : new ArrayList<>(line.subList(space + 1, line.size()));
                lines.add(of(space < 0 ? line : line.subList(0, space)));
                line = rest;
                width = width(line);
                if (glyph.codePoint() == ' ' && line.isEmpty()) {
                    continue;
                }
            }
            line.add(glyph);
            width += glyph.width();
        }
        lines.add(of(line));
        return lines;
    }

    static List<Glyph> glyphs(FormattedText text) {
        List<Glyph> glyphs = new ArrayList<>();
        text.visit((style, part) -> {
            part.codePoints().forEach(codePoint -> glyphs.add(new Glyph(codePoint, style)));
            return Optional.empty();
        }, Style.EMPTY);
        return glyphs;
    }

    static List<Glyph> glyphs(FormattedCharSequence text) {
        List<Glyph> glyphs = new ArrayList<>();
        text.accept((index, style, codePoint) -> glyphs.add(new Glyph(codePoint, style)));
        return glyphs;
    }

    static FormattedCharSequence sequence(FormattedText text) {
        return of(glyphs(text));
    }

    private static FormattedCharSequence of(List<Glyph> glyphs) {
        List<Glyph> copy = List.copyOf(glyphs);
        return sink -> {
            for (int i = 0; i < copy.size(); i++) {
                if (!sink.accept(i, copy.get(i).style(), copy.get(i).codePoint())) {
                    return false;
                }
            }
            return true;
        };
    }

    private static int width(List<Glyph> glyphs) {
        return glyphs.stream().mapToInt(Glyph::width).sum();
    }
}
