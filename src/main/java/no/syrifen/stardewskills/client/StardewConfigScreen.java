/*
 * Settings screen that NeoForge opens through the config screen factory registered in register.
 * The constructor copies the current HUD values and the XP difficulty into fields, and the widgets
 * edit only those fields. Nothing reaches the config until Done calls save. Difficulty can be
 * changed only when the progression spec is loaded and there is either no connection or a
 * singleplayer server; otherwise a note is drawn where its button would be. Cancel or a successful
 * save returns to the parent screen, while a failed save keeps the screen open and shows an error
 * line.
 */
package no.syrifen.stardewskills.client;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.config.SkillHudConfig;

/** Settings screen for the skill HUD and the XP difficulty. */
public final class StardewConfigScreen extends Screen {
    private final Screen parent;
    /**
     * Fixed at construction. It controls whether the difficulty button exists, whether save
     * touches ProgressionConfig, and whether render draws the server note.
     */
    private final boolean canSetDifficulty;
    private boolean hudVisible;
    private boolean showGains;
    private int opacity;
    private int barGap;
    private SkillHudConfig.Anchor anchor;
    private ProgressionConfig.XpDifficulty difficulty;
    /**
     * The offsets are kept as text so a cleared box can be seen as empty and disable Done. The
     * edit filter keeps them to digits only.
     */
    private String xOffset;
    private String yOffset;
    private Button done;
    /**
     * Set only by a failed save, and it stays set while this screen instance lives.
     */
    private boolean saveFailed;
    /**
     * The layout origin is computed in init and reused by render to place labels that line up with
     * the widgets.
     */
    private int left;
    private int top;
    private int panelWidth;

    public static void register(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, (mod, parent) -> new StardewConfigScreen(parent));
    }

    private StardewConfigScreen(Screen parent) {
        super(text("title"));
        this.parent = parent;
        Minecraft client = Minecraft.getInstance();
        this.canSetDifficulty = ProgressionConfig.SPEC.isLoaded() && (client.getConnection() == null
                || client.hasSingleplayerServer());
        // NORMAL is only a placeholder here; save never writes it, because writing also requires
        // canSetDifficulty.
        this.difficulty = canSetDifficulty
                ? ProgressionConfig.XP_DIFFICULTY.get() : ProgressionConfig.XpDifficulty.NORMAL;
        this.hudVisible = SkillHudConfig.VISIBLE.get();
        this.showGains = SkillHudConfig.SHOW_GAINS.get();
        this.opacity = SkillHudConfig.OPACITY.get();
        this.barGap = SkillHudConfig.BAR_GAP.get();
        this.anchor = SkillHudConfig.ANCHOR.get();
        this.xOffset = Integer.toString(SkillHudConfig.X_OFFSET.get());
        this.yOffset = Integer.toString(SkillHudConfig.Y_OFFSET.get());
    }

    @Override
    protected void init() {
        // The panel is at most 240 wide with a 12-pixel margin on each side. For example, a
        // 200-wide screen gives a 176 panel starting at x = 12. The top centres a 208-tall layout
        // but never starts above y = 7.
        panelWidth = Math.min(240, width - 24);
        left = (width - panelWidth) / 2;
        top = Math.max(7, (height - 208) / 2);
        int gap = 6;
        // Two columns share the panel around a 6-pixel gap. At width 240, each column is 117 wide
        // and the right one starts 123 from left.
        int half = (panelWidth - gap) / 2;
        int right = left + half + gap;

        addRenderableWidget(CycleButton.onOffBuilder(hudVisible).create(
                left, top + 34, half, 20, text("hud.visible"), (button, value) -> hudVisible = value));
        addRenderableWidget(CycleButton.onOffBuilder(showGains).create(
                right, top + 34, half, 20, text("hud.gains"), (button, value) -> showGains = value));
        addRenderableWidget(CycleButton.builder((SkillHudConfig.Anchor value) ->
                        text("anchor." + value.name().toLowerCase(Locale.ROOT)))
                .withValues(SkillHudConfig.Anchor.values()).withInitialValue(anchor)
                .create(left, top + 58, panelWidth, 20, text("hud.anchor"),
                        (button, value) -> anchor = value));
        // Each 42-wide box sits at the right end of its column, leaving room for the label that
        // render draws at the column's left.
        addOffset(left + half - 42, top + 82, "hud.x", xOffset, value -> xOffset = value);
        addOffset(right + half - 42, top + 82, "hud.y", yOffset, value -> yOffset = value);
        addRenderableWidget(new AbstractSliderButton(left, top + 106, half, 20,
                Component.translatable("stardewskills.config.hud.opacity", opacity), opacity / 100D) {
            @Override
            protected void updateMessage() {
                setMessage(Component.translatable("stardewskills.config.hud.opacity", opacity));
            }

            @Override
            protected void applyValue() {
                // The slider works in 0..1, so 0.5 stores an opacity of 50.
                opacity = (int) Math.round(value * 100);
            }
        });
        addRenderableWidget(new AbstractSliderButton(right, top + 106, half, 20,
                Component.translatable("stardewskills.config.hud.gap", barGap), barGap / (double) SkillHudConfig.MAX_GAP) {
            @Override
            protected void updateMessage() {
                setMessage(Component.translatable("stardewskills.config.hud.gap", barGap));
            }

            @Override
            protected void applyValue() {
                // Same scaling as opacity, but against MAX_GAP.
                barGap = (int) Math.round(value * SkillHudConfig.MAX_GAP);
            }
        });
        if (canSetDifficulty) {
            addRenderableWidget(CycleButton.builder((ProgressionConfig.XpDifficulty value) ->
                            text("difficulty." + value.name().toLowerCase(Locale.ROOT)))
                    .withValues(ProgressionConfig.XpDifficulty.values()).withInitialValue(difficulty)
                    .withTooltip(value -> Tooltip.create(text("difficulty.help")))
                    .create(left, top + 142, panelWidth, 20, text("difficulty"),
                            (button, value) -> difficulty = value));
        }
        // done must be assigned before updateDone runs below. init runs again on resize,
        // rebuilding every widget from the fields, so unsaved edits survive.
        done = addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> save())
                .bounds(left, top + 181, half, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> onClose())
                .bounds(right, top + 181, half, 20).build());
        updateDone();
    }

    private void addOffset(int x, int y, String key, String value, Consumer<String> store) {
        EditBox input = addRenderableWidget(new EditBox(font, x, y, 42, 18, text(key)));
        input.setMaxLength(4);
        // Accepts an empty box, or one to four digits no greater than MAX_OFFSET. Because && binds
        // tighter than ||, the range check applies only to non-empty text, and the parseInt calls
        // in save see only digits.
        input.setFilter(candidate -> candidate.isEmpty() || candidate.matches("[0-9]{1,4}")
                && Integer.parseInt(candidate) <= SkillHudConfig.MAX_OFFSET);
        // The responder is attached after the initial value is set, so filling the box does not
        // call store or updateDone.
        input.setValue(value);
        input.setResponder(next -> {
            store.accept(next);
            updateDone();
        });
    }

    private void updateDone() {
        // Done stays disabled while either offset box is blank, because save would fail to parse
        // an empty string.
        done.active = !xOffset.isEmpty() && !yOffset.isEmpty();
    }

    private void save() {
        // The HUD values are written and saved first. The difficulty is written and its spec saved
        // only when it actually changed. Any runtime exception leaves the screen open with the
        // error line shown and the exception logged.
        try {
            SkillHudConfig.VISIBLE.set(hudVisible);
            SkillHudConfig.SHOW_GAINS.set(showGains);
            SkillHudConfig.ANCHOR.set(anchor);
            SkillHudConfig.OPACITY.set(opacity);
            SkillHudConfig.BAR_GAP.set(barGap);
            SkillHudConfig.X_OFFSET.set(Integer.parseInt(xOffset));
            SkillHudConfig.Y_OFFSET.set(Integer.parseInt(yOffset));
            SkillHudConfig.SPEC.save();
            if (canSetDifficulty && ProgressionConfig.XP_DIFFICULTY.get() != difficulty) {
                ProgressionConfig.XP_DIFFICULTY.set(difficulty);
                ProgressionConfig.SPEC.save();
            }
            onClose();
        } catch (RuntimeException e) {
            saveFailed = true;
            StardewSkills.LOGGER.warn("Could not save Stardew Skills settings", e);
        }
    }

    @Override
    public void renderBackground(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        // Replaces the default background with a translucent tint whose alpha byte is 0xB5.
        gui.fill(0, 0, width, height, 0xB51B1721);
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        super.render(gui, mouseX, mouseY, delta);
        gui.drawCenteredString(font, title, width / 2, top, 0xFFFFDF9D);
        gui.drawString(font, text("hud"), left, top + 21, 0xFFD3C6E5);
        gui.drawString(font, text("hud.x"), left + 2, top + 87, 0xFFEDEDED);
        // This offset matches the right column's start, so the Y label lines up with the second
        // offset box.
        gui.drawString(font, text("hud.y"), left + (panelWidth + 6) / 2 + 2, top + 87, 0xFFEDEDED);
        if (!canSetDifficulty) {
            gui.drawCenteredString(font, text("difficulty.server"), width / 2, top + 147, 0xFFD3C6E5);
        }
        if (saveFailed) {
            gui.drawCenteredString(font, text("save_failed"), width / 2, top + 167, 0xFFFF9B9B);
        }
    }

    @Override
    public void onClose() {
        // minecraft is set only once the screen has been initialised, so the check covers a close
        // before that.
        if (minecraft != null) {
            minecraft.setScreen(parent);
        }
    }

    private static Component text(String key) {
        return Component.translatable("stardewskills.config." + key);
    }
}
