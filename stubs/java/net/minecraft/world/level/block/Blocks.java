// Stand-in for Minecraft 1.21.1: the vanilla blocks the mod, its data and the host use, with plain drop rules.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of(0).air()));
    public static final Block DIRT = register("dirt", new Block(Block.Properties.of(0.5F).tool("shovel", 0, false).drops(self()).tillable()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Block.Properties.of(0.6F).tool("shovel", 0, false).drops(item("dirt", 1)).tillable()));
    public static final Block FARMLAND = register("farmland", new Block(Block.Properties.of(0.6F).tool("shovel", 0, false).drops(item("dirt", 1))));
    public static final Block ANCIENT_DEBRIS = ore("ancient_debris", 30.0F, 3, null, 1);
    public static final Block CRIMSON_STEM = log("crimson_stem");
    public static final Block WARPED_STEM = log("warped_stem");
    public static final Block NETHER_WART_BLOCK = register("nether_wart_block", new Block(Block.Properties.of(1.0F).tool("hoe", 0, false).drops(self())));
    public static final Block WARPED_WART_BLOCK = register("warped_wart_block", new Block(Block.Properties.of(1.0F).tool("hoe", 0, false).drops(self())));
    public static final Block WHEAT = crop("wheat", 7, "wheat", 1, "wheat_seeds");
    public static final Block CARROTS = crop("carrots", 7, "carrot", 2, null);
    public static final Block POTATOES = crop("potatoes", 7, "potato", 2, null);
    public static final Block BEETROOTS = crop("beetroots", 3, "beetroot", 1, "beetroot_seeds");
    public static final Block PUMPKIN = register("pumpkin", new Block(Block.Properties.of(1.0F).tool("axe", 0, false).drops(self())));
    /**
     * Always three slices, while the game drops three to seven, more with Fortune.
     */
    public static final Block MELON = register("melon", new Block(Block.Properties.of(1.0F).tool("axe", 0, false).drops(item("melon_slice", 3))));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock("pumpkin", "attached_pumpkin_stem", plant(item("pumpkin_seeds", 1))));
    public static final Block MELON_STEM = register("melon_stem", new StemBlock("melon", "attached_melon_stem", plant(item("melon_seeds", 1))));
    /**
     * No age property here, so it always drops two berries, while the game's bush ages from 0 to 3
     * and drops berries only when grown.
     */
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new Block(plant(item("sweet_berries", 2))));

    static {
        // Ores: hardness, the pickaxe tier they need, and what they drop (null: themselves).
        ore("stone", 1.5F, 0, "cobblestone", 1);
        ore("deepslate", 3.0F, 0, "cobbled_deepslate", 1);
        for (String path : List.of("cobblestone", "cobbled_deepslate", "netherrack")) {
            ore(path, 2.0F, 0, null, 1);
        }
        // Fixed counts with no Fortune, while the game rolls some, e.g. copper ore gives two to
        // five raw copper.
        for (String metal : List.of("coal:0:coal:1", "copper:1:raw_copper:2", "iron:1:raw_iron:1", "lapis:1:lapis_lazuli:4",
                "gold:2:raw_gold:1", "redstone:2:redstone:4", "diamond:2:diamond:1", "emerald:2:emerald:1")) {
            String[] m = metal.split(":");
            ore(m[0] + "_ore", 3.0F, Integer.parseInt(m[1]), m[2], Integer.parseInt(m[3]));
            ore("deepslate_" + m[0] + "_ore", 4.5F, Integer.parseInt(m[1]), m[2], Integer.parseInt(m[3]));
        }
        ore("nether_quartz_ore", 3.0F, 0, "quartz", 1);
        ore("nether_gold_ore", 3.0F, 0, "gold_nugget", 4);
        log("oak_log");
        log("birch_log");
        register("oak_leaves", new LeavesBlock(Block.Properties.of(0.2F)));
        register("nether_wart", new AgeingBlock(IntegerProperty.create("age", 0, 3), ageDrops(3, "nether_wart", 2, "nether_wart")));
        register("attached_pumpkin_stem", new AttachedStemBlock(plant(item("pumpkin_seeds", 1))));
        register("attached_melon_stem", new AttachedStemBlock(plant(item("melon_seeds", 1))));
        // Never drops anything here, while the game's short grass sometimes drops wheat seeds.
        register("short_grass", new Block(plant((state, tool) -> List.of())));
        register("dandelion", new Block(plant(self())));
    }

    private Blocks() {
    }

    public static Block byId(String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(path));
    }

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(path), block);
    }

    private static Block ore(String path, float hardness, int tier, String drop, int count) {
        return register(path, new Block(Block.Properties.of(hardness).tool("pickaxe", tier, true)
                .drops(drop == null ? self() : item(drop, count))));
    }

    /**
     * No axis property, so a log has a single state here, unlike the game.
     */
    private static Block log(String path) {
        return register(path, new Block(Block.Properties.of(2.0F).tool("axe", 0, false).drops(self())));
    }

    private static Block crop(String path, int maxAge, String produce, int count, String seeds) {
        return register(path, new CropBlock(plant(ageDrops(maxAge, produce, count, seeds == null ? produce : seeds)),
                IntegerProperty.create("age", 0, maxAge)));
    }

    private static Block.Properties plant(BiFunction<BlockState, ItemStack, List<ItemStack>> drops) {
        return Block.Properties.of(0).drops(drops);
    }

    /** A mature crop drops its produce and one seed; an unripe one only the seed. */
    private static BiFunction<BlockState, ItemStack, List<ItemStack>> ageDrops(int maxAge, String produce, int count, String seed) {
        // Fixed amounts, while the game rolls extra seeds for mature wheat and sometimes gives a
        // poisonous potato.
        return (state, tool) -> {
            int age = (Integer) state.getValue(state.getBlock().getStateDefinition().getProperty("age"));
            if (age < maxAge) {
                return List.of(stack(seed, 1));
            }
            return seed.equals(produce) ? List.of(stack(produce, count)) : List.of(stack(produce, count), stack(seed, 1));
        };
    }

    private static BiFunction<BlockState, ItemStack, List<ItemStack>> item(String path, int count) {
        return (state, tool) -> List.of(stack(path, count));
    }

    private static BiFunction<BlockState, ItemStack, List<ItemStack>> self() {
        return (state, tool) -> List.of(new ItemStack(BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(state.getBlock()))));
    }

    private static ItemStack stack(String path, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(path)), count);
    }

    /** One growth step between NeoForge's CropGrowEvent.Pre and Post, as the game's random tick does it. */
    static void grow(ServerLevel level, BlockPos pos, BlockState state, BlockState grown) {
        // The Pre event's result is ignored, so a listener can't stop the growth here as it can in
        // the game.
        NeoForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Pre(level, pos, state));
        level.setBlock(pos, grown, 2);
        NeoForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Post(level, pos, state, level.getBlockState(pos)));
    }

    /** A non-crop plant with an age, such as nether wart. */
    private static final class AgeingBlock extends Block {
        private final IntegerProperty age;

        AgeingBlock(IntegerProperty age, BiFunction<BlockState, ItemStack, List<ItemStack>> drops) {
            super(plant(drops), age);
            this.age = age;
        }

        @Override
        public void growStep(BlockState state, ServerLevel level, BlockPos pos) {
            if (state.getValue(age) < age.getPossibleValues().getLast()) {
                grow(level, pos, state, state.setValue(age, state.getValue(age) + 1));
            }
        }
    }
}
