/*
 * Turns block breaks and hoe harvests into farming xp, prospector and forager bonus drops, and
 * area replant harvests. All of it is driven by four tables that are loaded once from the
 * milestones JSON when the class initialises. matureCrop is the common test for a crop entry whose
 * age has reached its threshold. It feeds the break xp, the produce check and the harvest loop.
 * Bonus rolls in broken are wrapped in a Runnable so an active multi-block action can defer them
 * along with its xp. In every other case they run at once. Bonus items are spawned with
 * Block.popResource at the broken position.
 */
package no.syrifen.stardewskills;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ItemAbilities;

import no.syrifen.stardewskills.compat.FoodQuality;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.mastery.Talent;
import no.syrifen.stardewskills.mining.MultiBlockAction;
import no.syrifen.stardewskills.mining.VeinMining;

/**
 * Crop, prospector and forager bonuses, driven by the
 * data/stardewskills/progression/milestones.json tables.
 */
final class Milestones {
    /**
     * These tables load when the class initialises. If the resource is missing or unreadable,
     * PackRules.read throws, so the class fails to load.
     */
    private static final JsonObject DATA = PackRules.read("milestones");
    private static final JsonObject CROPS = DATA.getAsJsonObject("FARMING_CROPS");
    private static final JsonObject PROSPECTOR = DATA.getAsJsonObject("PROSPECTOR_ORES");
    private static final JsonObject FORAGE = DATA.getAsJsonObject("GATHERER_BLOCKS");

    private Milestones() {
    }

    static boolean isGatherable(ResourceLocation blockId) {
        return FORAGE.has(blockId.toString());
    }

    /** Every block break: crop maturity xp plus the prospector and forager bonuses. */
    static void broken(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState before,
            ResourceLocation id, boolean placedByPlayer) {
        JsonObject crop = matureCrop(before);
        if (crop != null) {
            // Breaking a mature crop gives half its table xp, using integer division, so 5 becomes
            // 2. Harvesting through the harvest method gives the full amount.
            SkillProgress.addXp(player, Skill.FARMING, crop.get("xp").getAsInt() / 2);
        }
        Runnable bonuses = () -> {
            RandomSource random = player.getRandom();
            // Prospector needs Mining 5, a block nobody placed and a 10% roll. Listed blocks drop
            // their mapped item; other vein-eligible blocks drop one of their own first drop.
            if (SkillProgress.level(player, Skill.MINING) >= 5 && !placedByPlayer
                    && (PROSPECTOR.has(id.toString()) || VeinMining.eligible(before))
                    && random.nextFloat() < 0.10f) {
                // Listed ores drop their mapped item. Other vein-eligible blocks go through gem
                // instead.
                boolean hit = PROSPECTOR.has(id.toString())
                        ? drop(level, pos, PROSPECTOR.get(id.toString()).getAsString(), 1)
                        : gem(level, pos, player, before);
                if (hit) {
                    player.displayClientMessage(Component.literal("Prospector!"), true);
                }
            }

            // Forager: only for blocks the player did not place.
            if (isGatherable(id) && !placedByPlayer
                    && SkillProgress.level(player, Skill.FORAGING) >= 5) {
                boolean hit = false;
                // The bounty pool rolls at 14% and the biome bonus at 10%. The message shows if
                // either one dropped something.
                if (random.nextFloat() < 0.14f) {
                    hit = weightedDrop(level, pos, player);
                }
                if (random.nextFloat() < 0.10f) {
                    Optional<ResourceKey<Biome>> biome = level.getBiome(pos).unwrapKey();
                    // A biome without a key, or with no entry in the table, gives null, and then
                    // the biome bonus is skipped.
                    JsonObject bonus = biome
                            .map(key -> DATA.getAsJsonObject("FORAGER_BIOME_ITEMS")
                                    .getAsJsonObject(key.location().toString()))
                            .orElse(null);
                    if (bonus != null) {
                        hit |= drop(level, pos, bonus.get("item").getAsString(), bonus.get("count").getAsInt());
                    }
                }
                if (hit) {
                    player.displayClientMessage(Component.literal("Forager's Bounty!"), true);
                }
            }
        };
        // Inside a multi-block action the bonus rolls are deferred along with its xp.
        MultiBlockAction action = MultiBlockAction.current();
        if (action != null && action.collectingXp()) {
            action.deferXp(bonuses);
        } else {
            bonuses.run();
        }
    }

    /**
     * This is a weighted pick. For weights 3 and 1 the total is 4. A roll of 3.5 leaves 0.5 after
     * the first entry, which is not below 0, and -0.5 after the second, so the second entry is
     * chosen. An empty pool drops nothing and returns false.
     */
    private static boolean weightedDrop(ServerLevel level, BlockPos pos, ServerPlayer player) {
        JsonArray pool = DATA.getAsJsonArray("FORAGER_BOUNTY_POOL");
        double total = 0;
        for (JsonElement e : pool) {
            total += e.getAsJsonObject().get("weight").getAsDouble();
        }
        double roll = player.getRandom().nextDouble() * total;
        for (JsonElement e : pool) {
            JsonObject entry = e.getAsJsonObject();
            roll -= entry.get("weight").getAsDouble();
            if (roll < 0) {
                return drop(level, pos, entry.get("item").getAsString(), entry.get("count").getAsInt());
            }
        }
        return false;
    }

    /** Drops one of the first item the block would drop with the player's held tool. */
    private static boolean gem(ServerLevel level, BlockPos pos, ServerPlayer player, BlockState state) {
        // No block entity is passed, so drops that depend on one are not part of this list.
        List<ItemStack> drops = Block.getDrops(
                state, level, pos, null, player, player.getMainHandItem());
        if (drops.isEmpty()) {
            return false;
        }
        Block.popResource(level, pos, drops.getFirst().copyWithCount(1));
        return true;
    }

    static boolean isCrop(BlockState state) {
        return CROPS.has(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
    }

    /** Whether the stack is one of the drops of this mature crop. */
    static boolean isProduce(BlockState state, ItemStack drop) {
        JsonObject crop = matureCrop(state);
        if (crop == null) {
            return false;
        }
        String produce = PackRules.itemId(drop).toString();
        for (JsonElement e : crop.getAsJsonArray("drops")) {
            if (e.getAsJsonArray().get(0).getAsString().equals(produce)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject matureCrop(BlockState state) {
        String id = BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString();
        JsonObject crop = CROPS.getAsJsonObject(id);
        if (crop == null) {
            return null;
        }
        Property<?> age = state.getBlock().getStateDefinition().getProperty("age");
        if (age == null) {
            return null;
        }
        // The state is mature only when its age value is an Integer at or above the table's age.
        // For example, with a threshold of 7, age 7 qualifies and age 6 does not.
        return state.getValue(age) instanceof Integer value && value >= crop.get("age").getAsInt()
                ? crop : null;
    }

    /**
     * Harvests and replants mature crops around a mature center crop; returns whether the
     * harvest took place.
     */
    static boolean harvest(ServerPlayer player, BlockPos center, ItemStack tool) {
        int farming = SkillProgress.level(player, Skill.FARMING);
        if (farming < 5 || !(tool.canPerformAction(ItemAbilities.HOE_TILL)
                || PackRules.itemId(tool).toString().equals("farm_and_charm:pitchfork"))) {
            return false;
        }
        ServerLevel level = player.serverLevel();
        if (matureCrop(level.getBlockState(center)) == null || !level.mayInteract(player, center)) {
            return false;
        }
        // The radius is 0 below level 9, giving only the center. From level 9 it is 1, a 3×3
        // square on the same Y level. Mastery replaces it with the configured radius.
        int radius = farming < 9 ? 0 : Mastery.has(player, Talent.FARMING)
                ? ProgressionConfig.MASTERY_FARMING_RADIUS.get() : 1;
        for (BlockPos pos : BlockPos.betweenClosed(
                center.offset(-radius, 0, -radius), center.offset(radius, 0, radius))) {
            // Unloaded chunks and protected positions are skipped, so the harvest never loads
            // chunks or ignores claims.
            if (!level.hasChunkAt(pos) || !level.mayInteract(player, pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            JsonObject crop = matureCrop(state);
            if (crop == null) {
                continue;
            }
            // Only drop produce for crops that were actually reset.
            if (!level.setBlock(pos, parseReset(state, crop.get("reset").getAsString()), Block.UPDATE_ALL)) {
                continue;
            }
            for (JsonElement e : crop.getAsJsonArray("drops")) {
                JsonArray pair = e.getAsJsonArray();
                Optional<Item> item = BuiltInRegistries.ITEM.getOptional(
                        ResourceLocation.parse(pair.get(0).getAsString()));
                if (item.isEmpty()) {
                    continue;
                }
                ItemStack stack = new ItemStack(item.get(), pair.get(1).getAsInt());
                // With quality_food loaded, the stack goes through that mod's crop upgrade.
                // Otherwise the vanilla fallback may add one more item.
                if (ModList.get().isLoaded("quality_food")) {
                    FoodQuality.upgradeCrop(player, stack);
                } else if (VanillaFallbacks.extraCrop(player)) {
                    stack.grow(1);
                }
                Block.popResource(level, pos, stack);
            }
            SkillProgress.addXp(player, Skill.FARMING, crop.get("xp").getAsInt());
        }
        return true;
    }

    private static BlockState parseReset(BlockState state, String reset) {
        // This takes the text between the first '[' and the last character. For
        // "minecraft:wheat[age=0]" that gives "age=0". Properties the block lacks are ignored.
        String props = reset.substring(reset.indexOf('[') + 1, reset.length() - 1);
        for (String prop : props.split(",")) {
            String[] kv = prop.split("=");
            Property<? extends Comparable<?>> property = state.getBlock().getStateDefinition().getProperty(kv[0]);
            if (property != null) {
                state = setProperty(state, property, kv[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState setProperty(BlockState state, Property<T> property, String value) {
        // A value the property cannot parse leaves the state unchanged instead of failing.
        return property.getValue(value).map(parsed -> state.setValue(property, parsed)).orElse(state);
    }

    /**
     * An item id that is not registered drops nothing and returns false, so callers show no bonus
     * message.
     */
    private static boolean drop(ServerLevel level, BlockPos pos, String item, int count) {
        Optional<Item> resolved = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(item));
        if (resolved.isEmpty()) {
            return false;
        }
        Block.popResource(level, pos, new ItemStack(resolved.get(), count));
        return true;
    }
}
