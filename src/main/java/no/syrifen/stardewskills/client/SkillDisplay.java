/*
 * Gives the progress screen a colour and an icon for each skill, plus the fill fraction for its
 * bars. Both switches cover each Skill constant with no default, so a new skill will not compile
 * until it is added here.
 */
package no.syrifen.stardewskills.client;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import no.syrifen.stardewskills.Skill;

final class SkillDisplay {
    static final int MASTERY_COLOR = 0xffc49aef;

    private SkillDisplay() {
    }

    static int color(Skill skill) {
        return switch (skill) {
            case FARMING -> 0xff9ed56b;
            case MINING -> 0xffdab06f;
            case FORAGING -> 0xff68cfaa;
            case FISHING -> 0xff69baf1;
            case COMBAT -> 0xfff18b83;
        };
    }

    static ItemStack icon(Skill skill) {
        return switch (skill) {
            case FARMING -> Items.WHEAT.getDefaultInstance();
            case MINING -> Items.IRON_PICKAXE.getDefaultInstance();
            case FORAGING -> Items.OAK_SAPLING.getDefaultInstance();
            case FISHING -> Items.FISHING_ROD.getDefaultInstance();
            case COMBAT -> Items.IRON_SWORD.getDefaultInstance();
        };
    }

    static double fraction(long xp, long start, long end) {
        // Returns 1 for an empty or inverted range, as at max level where start equals end.
        // Otherwise it returns the position within the range clamped to 0..1; for example, 150 XP
        // in the range 100..300 gives 0.25.
        return end <= start ? 1 : Mth.clamp((xp - start) / (double) (end - start), 0, 1);
    }
}
