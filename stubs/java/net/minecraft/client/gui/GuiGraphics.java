// Stand-in for Minecraft 1.21.1 (client): GUI drawing into an image (2 px per GUI px) saved as PNG.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int guiWidth, int guiHeight) {
        image = new BufferedImage(guiWidth * 2, guiHeight * 2, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public int guiWidth() {
        return image.getWidth() / 2;
    }

    public int guiHeight() {
        return image.getHeight() / 2;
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

    // As the real renderer: an alpha below 4 means opaque.
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        applyPose();
        int cx = x;
        for (int offset = dropShadow ? 1 : 0; offset >= 0; offset--) {
            cx = x + offset;
            for (Font.Glyph glyph : Font.glyphs(text)) {
                var styled = glyph.style().getColor();
                int rgb = styled != null ? styled.getValue() : argb & 0xFFFFFF;
                graphics.setColor(new Color(argb & 0xFF000000 | (offset == 1 ? (rgb & 0xFCFCFC) >> 2 : rgb), true));
                // Every glyph uses a 9-point monospaced system font rather than the game's own
                // font, and only colour and bold are honoured.
                graphics.setFont(glyph.style().isBold() ? PLAIN.deriveFont(java.awt.Font.BOLD) : PLAIN);
                graphics.drawString(Character.toString(glyph.codePoint()), cx, y + 8 + offset);
                cx += glyph.width();
            }
        }
        return cx;
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawCenteredString(font, Component.literal(text), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        FormattedCharSequence line = Font.sequence(text);
        drawString(font, line, x - font.width(line) / 2, y, color, true);
    }

    /**
     * Draws a flat square whose colour comes from a hash of the item's registry name, where the
     * game draws the item's model.
     */
    public void renderItem(ItemStack stack, int x, int y) {
        int rgb = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().hashCode() & 0xFFFFFF;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
        renderOutline(x, y, 16, 16, 0xFF000000 | (rgb & 0xFEFEFE) >> 1);
    }

    /**
     * The image argument is ignored, so a tooltip's picture part is never drawn, unlike the game,
     * which renders it below the text lines.
     */
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        renderTooltip(font, lines.stream().map(Font::sequence).toList(), x, y);
    }

    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        int width = lines.stream().mapToInt(font::width).max().orElse(0);
        int height = lines.size() * 10 + (lines.size() > 1 ? 2 : -2);
        int left = x + 12 + width > guiWidth() ? Math.max(x - 24 - width, 4) : x + 12;
        int top = Math.max(4, Math.min(y - 12, guiHeight() - height - 3));
        fill(left - 3, top - 3, left + width + 3, top + height + 3, 0xF0100010);
        renderOutline(left - 3, top - 3, width + 6, height + 6, 0x505000FF);
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i), left, top, 0xFFFFFFFF, true);
            top += i == 0 ? 12 : 10;
        }
    }

    public void writePng(Path file) {
        try {
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void applyPose() {
        graphics.setTransform(AffineTransform.getScaleInstance(2, 2));
        graphics.transform(pose.transform());
    }
}
