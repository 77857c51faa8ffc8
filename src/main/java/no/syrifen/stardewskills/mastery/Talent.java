/*
 * Defines five skill trees and fifteen talents, each tagged with its tree and whether it is that
 * tree's starting talent. Every string form comes from the lowercased constant name: the plain id,
 * the "sp_mastery_" tag and the enchantment tag path under "mastery/". prerequisite finds the
 * tree's root by scanning all constants, and byId maps an id back to its constant. gates decides
 * whether an enchantment falls under a talent, and for COMBAT it reads the config and the loaded
 * mod list on every call.
 */
package no.syrifen.stardewskills.mastery;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.fml.ModList;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.config.ProgressionConfig;

import org.jetbrains.annotations.Nullable;

public enum Talent {
    FARMING(Tree.FARMING, true),
    BORN_TO_RIDE(Tree.FARMING, false),
    MASTER_RANCHER(Tree.FARMING, false),

    FORAGING(Tree.FORAGING, true),
    FREE_CLIMBER(Tree.FORAGING, false),
    SUREFOOTED(Tree.FORAGING, false),

    MINING(Tree.MINING, true),
    MIGHTY_MINER(Tree.MINING, false),
    UNBREAKABLE(Tree.MINING, false),

    FISHING(Tree.FISHING, true),
    AMPHIBIOUS(Tree.FISHING, false),
    AQUATIC_EXPERTISE(Tree.FISHING, false),

    COMBAT(Tree.COMBAT, true),
    DEADLY_PRECISION(Tree.COMBAT, false),
    CHEAT_DEATH(Tree.COMBAT, false);

    public enum Tree {
        FARMING,
        FORAGING,
        MINING,
        FISHING,
        COMBAT;

        /**
         * Locale.ROOT keeps the lowercasing independent of the JVM default locale, so FISHING
         * always gives "fishing".
         */
        public String id() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Tree tree;
    /**
     * prerequisite relies on each tree having exactly one constant with this flag set; the
     * constants above give each of the five trees one.
     */
    private final boolean root;

    Talent(Tree tree, boolean root) {
        this.tree = tree;
        this.root = root;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public Tree tree() {
        return tree;
    }

    public boolean isRoot() {
        return root;
    }

    /** The talent that roots this talent's tree, or null when this is the root. */
    @Nullable
    public Talent prerequisite() {
        if (root) {
            return null;
        }
        // Linear scan over all constants, for example SUREFOOTED finds FORAGING; with the
        // constants as declared the exception below is never reached.
        for (Talent talent : values()) {
            if (talent.tree == tree && talent.root) {
                return talent;
            }
        }
        throw new IllegalStateException("tree without a starting talent: " + tree);
    }

    /**
     * For example, DEADLY_PRECISION gives "sp_mastery_deadly_precision".
     */
    public String tag() {
        return "sp_mastery_" + id();
    }

    public TagKey<Enchantment> enchantments() {
        // For example, FREE_CLIMBER builds the tag at path "mastery/free_climber" through
        // StardewSkills.id.
        return TagKey.create(Registries.ENCHANTMENT, StardewSkills.id("mastery/" + id()));
    }

    /**
     * Whether this talent gates {@code enchantment}. Talents other than COMBAT gate their own tag.
     * COMBAT gates the configured arcane-warrior enchantments; when the config holds "default" it
     * also gates its own tag and, unless mo_enchants is loaded, mending, sweeping edge and infinity.
     */
    public boolean gates(Holder<Enchantment> enchantment) {
        if (this != COMBAT) {
            return enchantment.is(enchantments());
        }
        // Entries are compared as full "namespace:path" strings, which is the form
        // location().toString() produces.
        List<? extends String> gates = ProgressionConfig.ARCANE_WARRIOR_ENCHANTMENTS.get();
        // A holder with no registry key can only be gated through the tag and vanilla checks
        // further down.
        ResourceKey<Enchantment> key = enchantment.unwrapKey().orElse(null);
        if (key != null && gates.contains(key.location().toString())) {
            return true;
        }
        // The literal entry "default" turns on the fallbacks below; without it, only explicitly
        // listed keys gate COMBAT.
        if (!gates.contains("default")) {
            return false;
        }
        if (enchantment.is(enchantments())) {
            return true;
        }
        if (ModList.get().isLoaded("mo_enchants")) {
            return false;
        }
        return enchantment.is(Enchantments.MENDING)
                || enchantment.is(Enchantments.SWEEPING_EDGE)
                || enchantment.is(Enchantments.INFINITY);
    }

    @Nullable
    public static Talent byId(String id) {
        // Matching is exact and case-sensitive, so "FARMING" returns null while "farming" returns
        // FARMING; a null id also returns null.
        for (Talent talent : values()) {
            if (talent.id().equals(id)) {
                return talent;
            }
        }
        return null;
    }
}
