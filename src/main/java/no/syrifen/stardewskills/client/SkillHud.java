/*
 * Draws skill progress bars over the in-game HUD after each GUI render, using the local progress
 * snapshot and the HUD settings. When the snapshot's "unlocked" flag is set, it draws a single
 * Mastery bar and stops. Otherwise it draws one bar per skill, stacked downward with the
 * configured gap. The anchor corner and the offsets set the position, clamped so the whole block
 * stays on screen. drawBar derives fill, track and text colors from one base color and places any
 * active gain label beside the bar.
 */
package no.syrifen.stardewskills.client;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.config.SkillHudConfig;
import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.network.ProgressSnapshot;

@EventBusSubscriber(modid = "stardewskills", value = Dist.CLIENT)
public final class SkillHud {
    private static final Skill[] SKILLS = Skill.values();
    private static final int WIDTH = 72;
    private static final int BAR_HEIGHT = 10;

    private SkillHud() {}

    @SubscribeEvent
    public static void render(RenderGuiEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        CompoundTag snapshot = ProgressSnapshot.local();
        // Nothing is drawn while a screen is open, the GUI is hidden, no snapshot has arrived yet,
        // or the HUD is switched off.
        if (client.player == null || client.screen != null || client.options.hideGui || snapshot.isEmpty()
                || !SkillHudConfig.VISIBLE.get()) {
            return;
        }
        int percent = SkillHudConfig.OPACITY.get();
        if (percent == 0) {
            return;
        }
        // Maps the percentage onto 0–255, keeps it at least 4, and moves it into the top byte. For
        // example, 50 gives round(127.5) = 128, which is 0x80000000, and 1 gives 3, which is
        // raised to 4.
        int alpha = Math.max(4, Math.round(percent * 255F / 100F)) << 24;

        GuiGraphics gui = event.getGuiGraphics();
        SkillHudConfig.Anchor anchor = SkillHudConfig.ANCHOR.get();
        boolean right = anchor == SkillHudConfig.Anchor.TOP_RIGHT || anchor == SkillHudConfig.Anchor.BOTTOM_RIGHT;
        boolean bottom = anchor == SkillHudConfig.Anchor.BOTTOM_LEFT
                || anchor == SkillHudConfig.Anchor.BOTTOM_RIGHT;
        // Floored at 0 so a screen narrower than a bar still yields a valid clamp range.
        int maxX = Math.max(0, gui.guiWidth() - WIDTH);
        // A mastery-only HUD measures a single block, so keep it on screen like the full one.
        int hudHeight = BAR_HEIGHT + (snapshot.getBoolean("unlocked")
                ? 0 : (SKILLS.length - 1) * (BAR_HEIGHT + SkillHudConfig.BAR_GAP.get()));
        int maxY = Math.max(0, gui.guiHeight() - hudHeight);
        int dx = Mth.clamp(SkillHudConfig.X_OFFSET.get(), 0, maxX);
        int dy = Mth.clamp(SkillHudConfig.Y_OFFSET.get(), 0, maxY);
        // Right and bottom anchors measure the offset from the far edge. With a 320-wide GUI, maxX
        // is 248, so an offset of 10 puts x at 238.
        int x = right ? maxX - dx : dx;
        int y = bottom ? maxY - dy : dy;
        long now = Util.getMillis();
        boolean showGains = SkillHudConfig.SHOW_GAINS.get();

        if (snapshot.getBoolean("unlocked")) {
            int level = snapshot.getInt("level");
            long start = Mastery.threshold(level);
            // The top level has no next threshold, so both bounds are the same value.
            long end = level == Mastery.MAX_LEVEL ? start : Mastery.threshold(level + 1);
            drawBar(gui, client.font, x, y, alpha, "Mastery", level, SkillDisplay.MASTERY_COLOR,
                    SkillDisplay.fraction(snapshot.getLong("xp"), start, end),
                    showGains ? ProgressSnapshot.activeMasteryGain(now) : 0L);
            return;
        }

        for (Skill skill : SKILLS) {
            long xp = snapshot.getLong(skill.id());
            int level = Skill.level(xp);
            // A maxed skill shows a full bar, since there is no next threshold to measure against.
            double fraction = level == Skill.MAX_LEVEL ? 1 : SkillDisplay.fraction(xp, Skill.threshold(level),
                    Skill.threshold(level + 1));
            drawBar(gui, client.font, x, y, alpha, skill.title(), level,
                    SkillDisplay.color(skill), fraction,
                    showGains ? ProgressSnapshot.activeGain(skill, now) : 0L);
            // The gap is read from config on every step, matching the value used for hudHeight
            // above.
            y += BAR_HEIGHT + SkillHudConfig.BAR_GAP.get();
        }
    }

    private static void drawBar(GuiGraphics gui, Font font, int x, int y, int alpha, String title,
            int level, int color, double fraction, long gain) {
        // Fraction scaled to the bar width, so 0.5 fills 36 of the 72 pixels.
        int filled = (int) Math.round(WIDTH * fraction);
        int fill = alpha | (color & 0x00FFFFFF);
        // The mask clears each channel's low bit so the shift cannot carry into the next channel.
        // Each channel is then halved and 0x40 is added. For example, 0xFF8000 becomes 0x7F4000
        // and then 0xBF8040, and no channel can exceed 0xBF.
        int track = alpha | (((color & 0x00FEFEFE) >>> 1) + 0x00404040);
        // Quarter brightness per channel. Clearing the low two bits first stops bits from shifting
        // into the neighbouring channel.
        int text = alpha | ((color & 0x00FCFCFC) >>> 2);
        gui.fill(x, y, x + filled, y + BAR_HEIGHT, fill);
        gui.fill(x + filled, y, x + WIDTH, y + BAR_HEIGHT, track);
        gui.drawString(font, title, x + 3, y + 1, text, false);
        String value = Integer.toString(level);
        gui.drawString(font, value, x + WIDTH - 3 - font.width(value), y + 1, text, false);
        if (gain > 0) {
            String label = "+" + gain;
            int labelX = x + WIDTH + 4;
            // The label goes right of the bar unless that runs past the GUI edge; then it moves to
            // the bar's left side, never below x = 0.
            if (labelX + font.width(label) > gui.guiWidth()) {
                labelX = Math.max(0, x - font.width(label) - 4);
            }
            // This overload draws with a drop shadow, unlike the title and level text above.
            gui.drawString(font, label, labelX, y + 1, alpha | (color & 0x00FFFFFF));
        }
    }
}
