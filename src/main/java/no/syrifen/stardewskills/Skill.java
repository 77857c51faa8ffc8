/*
 * Lists the five skills with lowercase ids and display titles, and turns cumulative XP into a
 * level from 0 to 10 using a fixed threshold table.
 */
package no.syrifen.stardewskills;

import java.util.Locale;

/** The five Stardew skills and their XP level thresholds. */
public enum Skill {
    FARMING,
    MINING,
    FORAGING,
    FISHING,
    COMBAT;

    /** Cumulative XP required to reach each level (index = level). */
    private static final int[] THRESHOLDS = {0, 1, 561, 1341, 2401, 4101, 6401, 9401, 13601, 19801, 29801};
    public static final int MAX_LEVEL = THRESHOLDS.length - 1;

    public String id() {
        return this.name().toLowerCase(Locale.ROOT);
    }

    /**
     * For example, FISHING gives "Fishing".
     */
    public String title() {
        return this.name().charAt(0) + this.id().substring(1);
    }

    /**
     * Returns null for an unknown id.
     */
    public static Skill byId(String id) {
        for (Skill skill : values()) {
            if (skill.id().equals(id)) {
                return skill;
            }
        }
        return null;
    }

    /**
     * Scans from the top level down. For example, 1341 XP gives level 3 and 1340 gives level 2.
     */
    public static int level(long xp) {
        if (xp <= 0) {
            return 0;
        }
        for (int level = MAX_LEVEL; level > 0; level--) {
            if (xp >= THRESHOLDS[level]) {
                return level;
            }
        }
        return 0;
    }

    /**
     * A level outside 0 to MAX_LEVEL throws ArrayIndexOutOfBoundsException.
     */
    public static int threshold(int level) {
        return THRESHOLDS[level];
    }
}
