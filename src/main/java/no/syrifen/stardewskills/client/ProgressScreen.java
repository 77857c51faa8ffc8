/*
 * Draws a non-pausing progress screen from the local snapshot tag. Before mastery is unlocked it
 * lists each skill with its level, an XP bar and a hover tooltip of per-level perks. Once the
 * snapshot's unlocked flag is set, it shows a single mastery bar, the talent point count and a
 * grid of talent buttons, one row per tree; clicking a button sends a buy command. init lays out
 * the centred panel and creates the buttons, render paints everything around them, and tick
 * rebuilds the widgets when a different snapshot object has been published.
 */
package no.syrifen.stardewskills.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillUnlocks;
import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.mastery.Talent;
import no.syrifen.stardewskills.network.ProgressSnapshot;

final class ProgressScreen extends Screen {
    /**
     * These are vertical offsets from top. Skill or mastery rows start 21 pixels down and are 17
     * apart; talent rows start at 69 and are 22 apart, which leaves 2 pixels under each 20-pixel
     * button.
     */
    private static final int FIRST_ROW = 21;
    private static final int ROW_HEIGHT = 17;
    private static final int TALENT_TOP = 69;
    private static final int TALENT_ROW_HEIGHT = 22;
    /**
     * The snapshot captured in init. Every draw and every button reads this copy, and tick
     * compares it by reference with the current one to detect updates.
     */
    private CompoundTag snapshot;
    private int left;
    private int top;
    /**
     * Width of each of the three columns; left and top give the panel's top-left corner.
     */
    private int column;

    ProgressScreen() {
        super(Component.literal("Skills & Mastery"));
    }

    @Override
    public void renderBackground(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        // The dimmed backdrop is drawn in render instead.
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    protected void init() {
        snapshot = ProgressSnapshot.local();
        // Three columns capped at 110 pixels, with 24 pixels of margin. For example, a 300-wide
        // screen gives 276 / 3 = 92 per column and left = (300 - 276) / 2 = 12.
        column = Math.min(110, (width - 24) / 3);
        left = (width - column * 3) / 2;
        // The panel is 181 pixels tall with mastery unlocked and 124 without. It is centred
        // vertically but never starts above y = 4.
        top = Math.max(4, (height - (snapshot.getBoolean("unlocked") ? 181 : 124)) / 2);

        // With mastery locked no buttons exist, and render draws the skill rows itself.
        if (!snapshot.getBoolean("unlocked")) {
            return;
        }
        Talent.Tree[] trees = Talent.Tree.values();
        // Each tree gets its own row. Talents are placed left to right in enum order within their
        // tree, one per column, with 2 pixels of inset on each side.
        for (int row = 0; row < trees.length; row++) {
            int index = 0;
            for (Talent talent : Talent.values()) {
                if (talent.tree() != trees[row]) {
                    continue;
                }
                addRenderableWidget(new TalentButton(talent, left + index++ * column + 2,
                        top + TALENT_TOP + row * TALENT_ROW_HEIGHT, column - 4));
            }
        }
    }

    private final class TalentButton extends Button {
        private final Talent talent;
        private final ItemStack icon;
        private final boolean purchased;
        private final boolean needsStarter;
        private final int branchColor;

        private TalentButton(Talent talent, int x, int y, int width) {
            // Clicking runs the "mastery buy" command with this talent's id through the player's
            // connection.
            super(x, y, width, 20, name(talent), button -> minecraft.player.connection
                    .sendCommand("mastery buy " + talent.id()), DEFAULT_NARRATION);
            this.talent = talent;
            icon = icon(talent);
            purchased = has(talent);
            Talent prerequisite = talent.prerequisite();
            // A talent whose prerequisite is not marked as owned in the snapshot is shown as
            // locked, naming that prerequisite.
            needsStarter = prerequisite != null && !has(prerequisite);
            // The tree's enum name is looked up as a Skill name to get the branch colour, so a
            // tree with no Skill of the same name makes valueOf throw.
            branchColor = SkillDisplay.color(Skill.valueOf(talent.tree().name()));
            // Clickable only when the talent is not owned, its prerequisite is met and at least
            // one point is available. The same active flag also picks the edge colour in
            // renderWidget.
            active = !purchased && !needsStarter && snapshot.getInt("points") > 0;

            // Purchased takes priority over the prerequisite message, which takes priority over
            // the cost line.
            Component status = purchased
                    ? Component.translatable("stardewskills.mastery.card.purchased")
                            .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD)
                    : needsStarter
                            ? Component.translatable("stardewskills.mastery.card.requires", name(prerequisite))
                                    .withStyle(ChatFormatting.RED)
                            : Component.translatable("stardewskills.mastery.card.cost").withStyle(ChatFormatting.GOLD);
            // The tooltip is built once here, so it changes only when the widgets are rebuilt.
            MutableComponent tooltip = Component.empty()
                    .append(getMessage().copy().withStyle(ChatFormatting.BOLD)).append("\n")
                    .append(status).append("\n")
                    .append(Component.translatable("stardewskills.mastery.talent." + talent.id() + ".desc"));
            if (talent.isRoot()) {
                tooltip.append("\n").append(Component.translatable("stardewskills.mastery.card.root_hint")
                        .withStyle(ChatFormatting.GRAY));
            }
            setTooltip(Tooltip.create(tooltip));
        }

        @Override
        protected void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float delta) {
            int x = getX();
            int y = getY();
            int right = x + getWidth();
            // The background shows the talent's state: green-tinted when purchased, darkest when
            // locked behind a prerequisite, neutral otherwise.
            int background = purchased ? 0xff33483a : needsStarter ? 0xff27252c : 0xff35313d;
            gui.fill(x, y, right, y + getHeight(), background);
            // The card is tinted by the skill branch that owns the node.
            int edge = purchased || talent.isRoot() || active ? branchColor : 0xff5c5466;
            gui.fill(x, y, x + 2, y + getHeight(), edge);
            // The hover outline reuses the edge colour, so a card that is neither purchased, root
            // nor clickable gets a grey outline.
            if (isHoveredOrFocused()) {
                gui.renderOutline(x, y, getWidth(), getHeight(), edge);
            }
            gui.renderItem(icon, x + 3, y + 2);

            // Leaves 24 pixels for the icon and margins. A longer name is cut to fit together with
            // "...", and the cut width is floored at zero.
            int textWidth = getWidth() - 24;
            String label = getMessage().getString();
            if (font.width(label) > textWidth) {
                label = font.plainSubstrByWidth(label, Math.max(0, textWidth - font.width("..."))) + "...";
            }
            gui.drawString(font, label, x + 21, y + 6,
                    purchased ? 0xffa6df9f : needsStarter ? 0xffad9fb6 : 0xfff2e8da, false);
        }
    }

    private static Component name(Talent talent) {
        return Component.translatable("stardewskills.mastery.talent." + talent.id());
    }

    /**
     * The switch has no default, so adding a Talent constant without a case here fails to compile.
     */
    private static ItemStack icon(Talent talent) {
        return switch (talent) {
            case FARMING -> Items.DIAMOND_HOE.getDefaultInstance();
            case BORN_TO_RIDE -> Items.SADDLE.getDefaultInstance();
            case MASTER_RANCHER -> Items.BRUSH.getDefaultInstance();
            case FORAGING -> Items.LEATHER_BOOTS.getDefaultInstance();
            case FREE_CLIMBER -> Items.VINE.getDefaultInstance();
            case SUREFOOTED -> Items.FEATHER.getDefaultInstance();
            case MINING -> Items.DIAMOND_PICKAXE.getDefaultInstance();
            case MIGHTY_MINER -> Items.RAW_IRON.getDefaultInstance();
            case UNBREAKABLE -> Items.ANVIL.getDefaultInstance();
            case FISHING -> Items.HEART_OF_THE_SEA.getDefaultInstance();
            case AMPHIBIOUS -> Items.TURTLE_HELMET.getDefaultInstance();
            case AQUATIC_EXPERTISE -> Items.PRISMARINE_CRYSTALS.getDefaultInstance();
            case COMBAT -> Items.ENCHANTED_BOOK.getDefaultInstance();
            case DEADLY_PRECISION -> Items.DIAMOND_SWORD.getDefaultInstance();
            case CHEAT_DEATH -> Items.TOTEM_OF_UNDYING.getDefaultInstance();
        };
    }

    private boolean has(Talent talent) {
        // Ownership is read from boolean keys named "talent_" plus the id; a missing key reads as
        // false, meaning not owned.
        return snapshot.getBoolean("talent_" + talent.id());
    }

    @Override
    // Rebuild the widgets once a newer snapshot has arrived.
    public void tick() {
        // Compares by reference, so any newly published snapshot object triggers rebuildWidgets,
        // which reruns init against it.
        if (snapshot != ProgressSnapshot.local()) {
            rebuildWidgets();
        }
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        // Dims the whole screen first, then draws the panel with the same 181 or 124 height used
        // in init so the two stay aligned.
        gui.fill(0, 0, width, height, 0x85000000);
        gui.fill(left - 4, top - 3, left + column * 3 + 4, top + (snapshot.getBoolean("unlocked") ? 181 : 124),
                0xff212027);
        gui.drawCenteredString(font, title, width / 2, top + 2, 0xffe4a0);

        boolean masteryUnlocked = snapshot.getBoolean("unlocked");
        int y = top + FIRST_ROW;
        Skill hovered = null;
        int right = left + column * 3;
        if (!masteryUnlocked) {
            for (Skill skill : Skill.values()) {
                long xp = snapshot.getLong(skill.id());
                int level = Skill.level(xp);
                int color = SkillDisplay.color(skill);
                // Hover is tested against the full row rectangle, while the fill stops one pixel
                // short to leave a gap between rows.
                boolean hover = mouseX >= left && mouseX < right && mouseY >= y && mouseY < y + ROW_HEIGHT;
                gui.fill(left, y, right, y + ROW_HEIGHT - 1, hover ? 0xff3b373d : 0xff2b2931);
                gui.renderItem(SkillDisplay.icon(skill), left + 2, y);
                gui.drawString(font, skill.title(), left + 22, y + 4, color);

                // The bar spans the current level's XP range. At MAX_LEVEL start equals end, which
                // fraction treats as a full bar, and the text shows MAX.
                long start = Skill.threshold(level);
                boolean max = level == Skill.MAX_LEVEL;
                long end = max ? start : Skill.threshold(level + 1);
                // The bar runs from 74 pixels in to 59 pixels before the right edge, leaving room
                // for the level text at the far right.
                drawProgress(gui, left + 74, right - 59, y + 3, color, xp, start, end, max);
                String levelText = "Level " + level;
                gui.drawString(font, levelText, right - 5 - font.width(levelText), y + 4, 0xffded6cc);
                if (hover) {
                    hovered = skill;
                }
                y += ROW_HEIGHT;
            }
        }

        if (masteryUnlocked) {
            int level = snapshot.getInt("level");
            long xp = snapshot.getLong("xp");
            long start = Mastery.threshold(level);
            long end = level == Mastery.MAX_LEVEL ? start : Mastery.threshold(level + 1);
            boolean max = level == Mastery.MAX_LEVEL;
            int barY = top + FIRST_ROW + 3;
            gui.fill(left, top + FIRST_ROW, left + column * 3, top + FIRST_ROW + ROW_HEIGHT - 1, 0xff2b2931);
            gui.renderItem(Items.NETHER_STAR.getDefaultInstance(), left + 2, top + FIRST_ROW);
            gui.drawString(font, "Mastery", left + 22, barY + 1, SkillDisplay.MASTERY_COLOR);
            drawProgress(gui, left + 74, right - 59, barY, SkillDisplay.MASTERY_COLOR, xp, start, end, max);
            String levelText = "Level " + level;
            gui.drawString(font, levelText, right - 5 - font.width(levelText), barY + 1, 0xffded6cc);
            gui.drawCenteredString(font, "Talent points: " + snapshot.getInt("points"),
                    width / 2, top + FIRST_ROW + ROW_HEIGHT + 6, 0xffe4a0);
            // The first heading is centred over the first column; the second is centred on the
            // line between the second and third columns.
            int centre = left + column / 2;
            gui.drawCenteredString(font, Component.translatable("stardewskills.mastery.card.start"),
                    centre, top + 57, 0xffe4cfae);
            gui.drawCenteredString(font, Component.translatable("stardewskills.mastery.card.follow_up"),
                    left + 2 * column, top + 57, 0xffd3c4df);

            // Small arrow between the first card of each row and the next one.
            for (int row = 0; row < Talent.Tree.values().length; row++) {
                int arrowY = top + TALENT_TOP + row * TALENT_ROW_HEIGHT + 10;
                // The arrow sits on the first column's right edge, 10 pixels down each talent row,
                // drawn as a short horizontal bar crossed by a one-pixel vertical one.
                int arrowX = left + column;
                gui.fill(arrowX - 2, arrowY, arrowX + 2, arrowY + 1, 0xffb193bd);
                gui.fill(arrowX, arrowY - 1, arrowX + 1, arrowY + 2, 0xffb193bd);
            }
        } else {
            gui.drawCenteredString(font, "Mastery unlocks at level 10 in all five skills.",
                    width / 2, top + 111, 0xffe4a0);
        }

        // Buttons are drawn after the panel so they appear on top of it, and the skill or mastery
        // tooltip comes after them.
        super.render(gui, mouseX, mouseY, delta);
        // hovered is only set in the locked view, so the else branch is reached for the mastery
        // row hover.
        if (hovered != null) {
            int tooltipWidth = Math.min(340, width - 28);
            List<FormattedCharSequence> lines = perks(hovered).stream()
                    .flatMap(line -> font.split(line, tooltipWidth).stream())
                    .toList();
            gui.renderTooltip(font, lines, mouseX, mouseY);
        } else if (masteryUnlocked && mouseX >= left && mouseX < left + column * 3
                && mouseY >= top + FIRST_ROW && mouseY < top + FIRST_ROW + ROW_HEIGHT) {
            int level = snapshot.getInt("level");
            long xp = snapshot.getLong("xp");
            long start = Mastery.threshold(level);
            // For example, with start 100, a next threshold of 250 and 130 XP, the line reads "30
            // / 150 XP to next level".
            String progress = level == Mastery.MAX_LEVEL ? "Max level"
                    : (xp - start) + " / " + (Mastery.threshold(level + 1) - start) + " XP to next level";
            gui.renderTooltip(font, List.of(Component.literal(xp + " total Mastery XP"),
                    Component.literal(progress)), Optional.empty(), mouseX, mouseY);
        }
    }

    private void drawProgress(GuiGraphics gui, int left, int right, int y, int color, long xp, long start, long end,
                              boolean max) {
        // Width is at least 1 so the fill and the scale divisor stay positive even when right is
        // not past left.
        int barWidth = Math.max(1, right - left);
        // The track is the bar colour blended halfway toward grey. Masking with 0xfefefe drops
        // each channel's low bit so the shift halves every channel without bleeding into the next.
        // Adding 0x7f7f7f then yields at most 254 per channel, and alpha is forced opaque.
        int track = 0xff000000 | (0x7f7f7f + ((color & 0xfefefe) >>> 1));
        // For example, a 100-pixel bar at fraction 0.35 fills 35 pixels.
        int filled = (int) Math.round(barWidth * SkillDisplay.fraction(xp, start, end));
        gui.fill(left, y, left + filled, y + 11, color);
        gui.fill(left + filled, y, left + barWidth, y + 11, track);
        String text = max ? "MAX" : (xp - start) + " / " + (end - start) + " XP";
        // Text is shrunk to fit the bar minus 4 pixels but never enlarged. For example, text 60
        // pixels wide on a 40-pixel bar scales by 36 / 60 = 0.6.
        float scale = Math.min(1f, Math.max(1, barWidth - 4) / (float) font.width(text));
        gui.pose().pushPose();
        // Moves the origin to the bar's horizontal centre and centres the scaled text within the
        // 11-pixel bar height, using lineHeight minus 2 as the glyph height.
        gui.pose().translate(left + barWidth / 2f, y + (11 - (font.lineHeight - 2) * scale) / 2f, 0);
        gui.pose().scale(scale, scale, 1f);
        // The text colour is the bar colour at a quarter brightness. Masking with 0xfcfcfc clears
        // the two low bits per channel so the shift by 2 cannot carry across channels.
        int textColor = 0xff000000 | ((color & 0xfcfcfc) >>> 2);
        gui.drawString(font, text, -font.width(text) / 2, 0, textColor, false);
        // Popping the pose stops the translate and scale from affecting later drawing.
        gui.pose().popPose();
    }

    private List<Component> perks(Skill skill) {
        int level = Skill.level(snapshot.getLong(skill.id()));
        List<Component> lines = new ArrayList<>();
        lines.add(Component.literal(skill.title() + " perks").withStyle(ChatFormatting.GOLD));
        List<String> unlocks = SkillUnlocks.forSkill(skill);
        // Perk i unlocks at level i + 1, so the list position is the required level; for example,
        // the third entry needs level 3.
        for (int i = 0; i < unlocks.size(); i++) {
            int required = i + 1;
            boolean unlocked = level >= required;
            String prefix = unlocked ? "Unlocked " : "Locked ";
            lines.add(Component.literal(prefix + required + "  " + unlocks.get(i))
                    .withStyle(unlocked ? ChatFormatting.GREEN : ChatFormatting.GRAY));
        }
        return lines;
    }
}
