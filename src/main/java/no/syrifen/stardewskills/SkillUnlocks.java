/*
 * Holds fixed player-facing unlock text, ten strings per skill, and maps each Skill constant to
 * its list. grantXp reads entry newLevel - 1 when it announces a level-up.
 */
package no.syrifen.stardewskills;

import java.util.List;

/** Player-facing skill level unlock text, one entry per level. */
public final class SkillUnlocks {
	/**
	 * Level n's text is at index n - 1. Each list must be at least Skill.MAX_LEVEL long, because
	 * grantXp indexes it with the new level.
	 */
	private static final List<String> FARMING = List.of(
		"Basic farming", "Stone Hoe", "10% crop quality or yield bonus", "Iron Hoe",
		"Hoe harvest and replant", "Golden Hoe", "25% crop quality or yield bonus",
		"Diamond Hoe", "3x3 area tilling and harvesting", "Netherite Hoe and 35% crop quality or yield bonus");
	private static final List<String> MINING = List.of(
		"Basic mining", "Stone Pickaxe and Shovel", "Pickaxe and shovel speed +5%", "Iron Pickaxe and Shovel",
		"Prospector: 10% chance at an extra ore drop", "Golden Pickaxe and Shovel", "Pickaxe and shovel speed +10%",
		"Diamond Pickaxe and Shovel, Pickarang and Flamerang", "Vein Mining", "Netherite Pickaxe and Shovel");
	private static final List<String> FORAGING = List.of(
		"Basic foraging", "Stone Axe", "Axe speed +5%", "Iron Axe", "Forager's Bounty",
		"Golden Axe", "Axe speed +10%", "Diamond Axe", "Tree Felling", "Netherite Axe");
	private static final List<String> FISHING = List.of(
		"Vanilla Fishing Rod", "Angling Table and Stone Fishing Rod",
		"Bigger catch bar or 10% shorter bite wait", "Iron and Golden Fishing Rods and tier 4 hooks",
		"Double Catch: 25% chance", "Crystal, Echo and Prismarine Fishing Rods",
		"Bigger catch bar or 20% shorter bite wait", "Diamond and tier 8 rods, lava fishing",
		"Golden treasure chests", "Netherite and tier 10 rods, void fishing");
	private static final List<String> COMBAT = List.of(
		"Basic combat", "Stone Sword, Bow, Shield and Leather Armor",
		"Damage +5%", "Iron Sword, Crossbow, Chainmail and Iron Armor",
		"Grounded Crit: 10% chance", "Golden Sword and Armor",
		"Damage +10%", "Diamond Sword and Armor, Trident and Mace",
		"Second Wind: Regeneration after kills", "Netherite Sword and Armor");

	private SkillUnlocks() {
	}

	public static List<String> forSkill(final Skill skill) {
		// The switch has no default, so it compiles only while every Skill constant has a case,
		// and adding a skill requires adding its list here.
		return switch (skill) {
			case FARMING -> FARMING;
			case MINING -> MINING;
			case FORAGING -> FORAGING;
			case FISHING -> FISHING;
			case COMBAT -> COMBAT;
		};
	}
}
