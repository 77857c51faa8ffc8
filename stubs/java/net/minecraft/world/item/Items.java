// Stand-in for Minecraft 1.21.1: the vanilla items the mod, its data and the host use, with plain tool tiers.
package net.minecraft.world.item;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));

    static {
        // Blocks first, so their block items below can be made.
        java.util.Objects.requireNonNull(Blocks.AIR);
    }

    static {
        // Every block but crops and stems has its own block item; seeds and produce place those.
        Set<String> planted = Set.of("air", "wheat", "carrots", "potatoes", "beetroots", "pumpkin_stem", "melon_stem",
                "attached_pumpkin_stem", "attached_melon_stem", "sweet_berry_bush");
        for (ResourceLocation id : List.copyOf(BuiltInRegistries.BLOCK.keySet())) {
            // Any other registered block gets a block item, even kinds that have no item in the
            // game, such as water or fire.
            if (!planted.contains(id.getPath())) {
                register(id.getPath(), new BlockItem(BuiltInRegistries.BLOCK.get(id), new Item.Properties()));
            }
        }
        seeds("wheat_seeds", Blocks.WHEAT);
        seeds("carrot", Blocks.CARROTS);
        seeds("potato", Blocks.POTATOES);
        seeds("beetroot_seeds", Blocks.BEETROOTS);
        seeds("pumpkin_seeds", Blocks.PUMPKIN_STEM);
        seeds("melon_seeds", Blocks.MELON_STEM);
        seeds("sweet_berries", Blocks.SWEET_BERRY_BUSH);
        // Tiers as the game's: wood 0, stone 1, iron 2, diamond 3, netherite 4; gold mines like wood but fast.
        String[] materials = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
        int[] tiers = {0, 1, 2, 0, 3, 4};
        float[] speeds = {2, 4, 6, 12, 8, 9};
        int[] uses = {59, 131, 250, 32, 1561, 2031};
        for (int i = 0; i < materials.length; i++) {
            for (String kind : List.of("pickaxe", "axe", "shovel", "hoe", "sword")) {
                Item.Properties properties = new Item.Properties().tool(kind, tiers[i], speeds[i], uses[i])
                        .attackDamage(kind.equals("sword") ? 4 + tiers[i] : kind.equals("axe") ? 7 : 1 + tiers[i] / 2.0);
                register(materials[i] + "_" + kind, kind.equals("hoe") ? new HoeItem(properties) : new Item(properties));
            }
        }
        int[] armour = {65, 165, 240, 112, 528, 592};
        for (int i = 0; i < materials.length; i++) {
            String material = i == 0 ? "leather" : i == 1 ? "chainmail" : materials[i];
            for (String piece : List.of("_helmet", "_chestplate", "_leggings", "_boots")) {
                // All pieces of a material share one durability here, whereas in the game it also
                // depends on the piece: leather boots have 65, a leather helmet 55.
                register(material + piece, new Item(new Item.Properties().durability(armour[i])));
            }
        }
        for (String path : List.of("wheat", "beetroot", "melon_slice", "nether_star", "coal", "raw_iron", "raw_gold",
                "raw_copper", "iron_ingot", "gold_ingot", "copper_ingot", "gold_nugget", "diamond", "emerald", "redstone",
                "lapis_lazuli", "quartz", "netherite_scrap", "iron_block", "gold_block", "copper_block", "diamond_block",
                "emerald_block", "lapis_block", "redstone_block", "coal_block", "experience_bottle", "enchanted_golden_apple",
                "ghast_tear", "blaze_powder", "turtle_scute", "wet_sponge", "anvil", "oak_sapling", "vine", "feather",
                "heart_of_the_sea", "prismarine_crystals", "cod", "salmon", "tropical_fish", "pufferfish", "rotten_flesh",
                "bone", "arrow", "gunpowder", "string", "spider_eye", "leather", "beef", "porkchop", "mutton", "chicken",
                "white_wool", "egg", "amethyst_shard", "apple", "honeycomb", "brown_mushroom", "red_mushroom")) {
            // Eggs stack to 64 here, whereas the game stacks them to 16.
            register(path, new Item(new Item.Properties()));
        }
        for (String path : List.of("saddle", "brush", "totem_of_undying", "enchanted_book")) {
            register(path, new Item(new Item.Properties().stacksTo(1)));
        }
        register("bow", new Item(new Item.Properties().durability(384)));
        register("crossbow", new Item(new Item.Properties().durability(465)));
        register("trident", new Item(new Item.Properties().durability(250).attackDamage(8)));
        register("mace", new Item(new Item.Properties().durability(500).attackDamage(5)));
        register("shield", new ShieldItem(new Item.Properties().durability(336)));
        register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
        register("turtle_helmet", new Item(new Item.Properties().durability(275)));
    }

    public static final Item WHEAT = byId("wheat");
    public static final Item WHEAT_SEEDS = byId("wheat_seeds");
    public static final Item CARROT = byId("carrot");
    public static final Item POTATO = byId("potato");
    public static final Item BEETROOT = byId("beetroot");
    public static final Item ANCIENT_DEBRIS = byId("ancient_debris");
    public static final Item ANVIL = byId("anvil");
    public static final Item BLAZE_POWDER = byId("blaze_powder");
    public static final Item BRUSH = byId("brush");
    public static final Item COAL = byId("coal");
    public static final Item COAL_BLOCK = byId("coal_block");
    public static final Item COPPER_BLOCK = byId("copper_block");
    public static final Item COPPER_INGOT = byId("copper_ingot");
    public static final Item DIAMOND = byId("diamond");
    public static final Item DIAMOND_BLOCK = byId("diamond_block");
    public static final Item DIAMOND_HOE = byId("diamond_hoe");
    public static final Item DIAMOND_PICKAXE = byId("diamond_pickaxe");
    public static final Item DIAMOND_SWORD = byId("diamond_sword");
    public static final Item EMERALD = byId("emerald");
    public static final Item EMERALD_BLOCK = byId("emerald_block");
    public static final Item ENCHANTED_BOOK = byId("enchanted_book");
    public static final Item ENCHANTED_GOLDEN_APPLE = byId("enchanted_golden_apple");
    public static final Item EXPERIENCE_BOTTLE = byId("experience_bottle");
    public static final Item FEATHER = byId("feather");
    public static final Item FISHING_ROD = byId("fishing_rod");
    public static final Item GHAST_TEAR = byId("ghast_tear");
    public static final Item GOLD_BLOCK = byId("gold_block");
    public static final Item GOLD_INGOT = byId("gold_ingot");
    public static final Item HEART_OF_THE_SEA = byId("heart_of_the_sea");
    public static final Item IRON_BLOCK = byId("iron_block");
    public static final Item IRON_INGOT = byId("iron_ingot");
    public static final Item IRON_PICKAXE = byId("iron_pickaxe");
    public static final Item IRON_SWORD = byId("iron_sword");
    public static final Item LAPIS_BLOCK = byId("lapis_block");
    public static final Item LAPIS_LAZULI = byId("lapis_lazuli");
    public static final Item LEATHER_BOOTS = byId("leather_boots");
    public static final Item NETHERITE_SCRAP = byId("netherite_scrap");
    public static final Item NETHER_STAR = byId("nether_star");
    public static final Item OAK_SAPLING = byId("oak_sapling");
    public static final Item PRISMARINE_CRYSTALS = byId("prismarine_crystals");
    public static final Item QUARTZ = byId("quartz");
    public static final Item RAW_IRON = byId("raw_iron");
    public static final Item REDSTONE = byId("redstone");
    public static final Item REDSTONE_BLOCK = byId("redstone_block");
    public static final Item SADDLE = byId("saddle");
    public static final Item TOTEM_OF_UNDYING = byId("totem_of_undying");
    public static final Item TURTLE_HELMET = byId("turtle_helmet");
    public static final Item TURTLE_SCUTE = byId("turtle_scute");
    public static final Item VINE = byId("vine");
    public static final Item WET_SPONGE = byId("wet_sponge");

    private Items() {
    }

    private static Item byId(String path) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(path));
    }

    private static Item register(String path, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(path), item);
    }

    private static void seeds(String path, Block block) {
        register(path, new BlockItem(block, new Item.Properties()));
    }
}
