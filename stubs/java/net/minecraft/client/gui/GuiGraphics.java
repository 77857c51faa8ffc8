// Stand-in for Minecraft 1.21.1 (client): GUI drawing into a BufferedImage (2 px per GUI px) that can be saved as PNG.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final int SCALE = 2;
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private static final java.awt.Font BOLD = PLAIN.deriveFont(java.awt.Font.BOLD);
    private final int width;
    private final int height;
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    /** Stand-in constructor: a canvas of the GUI size (the real one draws to the window). */
    public GuiGraphics(int guiWidth, int guiHeight) {
        width = guiWidth;
        height = guiHeight;
        image = new BufferedImage(guiWidth * SCALE, guiHeight * SCALE, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        applyPose();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, Font.sequence(Component.literal(text)), x, y, color, dropShadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, Font.sequence(text), x, y, color, true);
    }

    /** Glyphs sit on the 6-px grid Font measures with; a style colour replaces the RGB but keeps the alpha. */
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        // As the real font renderer: an alpha below 4 means opaque.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        applyPose();
        int end = x;
        for (int pass = dropShadow ? 0 : 1; pass < 2; pass++) {
            int offset = pass == 0 ? 1 : 0;
            int cx = x + offset;
            for (Font.Glyph glyph : Font.glyphs(text)) {
                TextColor styled = glyph.style().getColor();
                int rgb = styled != null ? styled.getValue() : argb & 0xFFFFFF;
                // The shadow is the colour at a quarter brightness.
                graphics.setColor(new Color((argb & 0xFF000000) | (pass == 0 ? (rgb & 0xFCFCFC) >> 2 : rgb), true));
                graphics.setFont(glyph.style().isBold() ? BOLD : PLAIN);
                graphics.drawString(new String(Character.toChars(glyph.codePoint())), cx, y + 8 + offset);
                cx += glyph.width();
            }
            end = cx;
        }
        return end;
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    /** An item as a plain square coloured from its id. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        int rgb = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().hashCode() & 0xFFFFFF;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
        renderOutline(x, y, 16, 16, 0xFF000000 | (rgb & 0xFEFEFE) >> 1);
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        renderTooltip(font, lines.stream().map(Font::sequence).toList(), x, y);
    }

    /** As the real tooltip: right of and above the pointer, flipped left at the right edge, on a dark box. */
    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        if (lines.isEmpty()) {
            return;
        }
        int boxWidth = lines.stream().mapToInt(font::width).max().orElse(0);
        int boxHeight = lines.size() * 10 + (lines.size() > 1 ? 2 : -2);
        int left = x + 12;
        int top = y - 12;
        if (left + boxWidth > width) {
            left = Math.max(x - 24 - boxWidth, 4);
        }
        top = Math.max(4, Math.min(top, height - boxHeight - 3));
        fill(left - 3, top - 3, left + boxWidth + 3, top + boxHeight + 3, 0xF0100010);
        renderOutline(left - 3, top - 3, boxWidth + 6, boxHeight + 6, 0x505000FF);
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i), left, top, 0xFFFFFFFF, true);
            top += i == 0 ? 12 : 10;
        }
    }

    /** Stand-in: saves the canvas. */
    public void writePng(Path file) {
        try {
            if (file.toAbsolutePath().getParent() != null) {
                Files.createDirectories(file.toAbsolutePath().getParent());
            }
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void applyPose() {
        AffineTransform transform = AffineTransform.getScaleInstance(SCALE, SCALE);
        transform.concatenate(pose.transform());
        graphics.setTransform(transform);
    }
}
