/*
 * Defines the HUD config spec in a single skillHud section: visibility, XP popups, opacity, a
 * screen corner with pixel offsets from it, and the gap between skill bars. The static block
 * defines these values and then builds SPEC.
 */
package no.syrifen.stardewskills.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Preferences for the skill HUD. */
public final class SkillHudConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue VISIBLE;
    public static final ModConfigSpec.BooleanValue SHOW_GAINS;
    public static final ModConfigSpec.EnumValue<Anchor> ANCHOR;
    public static final ModConfigSpec.IntValue OPACITY;
    public static final ModConfigSpec.IntValue X_OFFSET;
    public static final ModConfigSpec.IntValue Y_OFFSET;
    /** Upper bound of xOffset and yOffset. */
    public static final int MAX_OFFSET = 1_000;
    public static final ModConfigSpec.IntValue BAR_GAP;
    /** Upper bound of barGap. */
    public static final int MAX_GAP = 20;

    /**
     * Names the screen corner that xOffset and yOffset are measured from.
     */
    public enum Anchor {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT}

    private SkillHudConfig() {
    }

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("skillHud");
        VISIBLE = builder.define("visible", true);
        // Stored under the key showXpPopups rather than a name matching the field.
        SHOW_GAINS = builder.define("showXpPopups", true);
        // A whole percentage from 0 to 100, default 70.
        OPACITY = builder.defineInRange("opacityPercent", 70, 0, 100);
        ANCHOR = builder.defineEnum("anchor", Anchor.TOP_LEFT);
        // The public MAX_OFFSET bound is shared by both offsets, so code outside the config can
        // read the same limit.
        X_OFFSET = builder
                .comment("Distance from the selected horizontal edge, in GUI pixels.")
                .defineInRange("xOffset", 8, 0, MAX_OFFSET);
        Y_OFFSET = builder
                .comment("Distance from the selected vertical edge, in GUI pixels.")
                .defineInRange("yOffset", 8, 0, MAX_OFFSET);
        BAR_GAP = builder
                .comment("Space between skill bars in GUI pixels.")
                .defineInRange("barGap", 2, 0, MAX_GAP);
        builder.pop();
        SPEC = builder.build();
    }
}
