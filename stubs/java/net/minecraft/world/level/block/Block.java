// Stand-in for Minecraft 1.21.1: a block type with plain mining and drop rules, only what the mod and host call.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class Block {
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_ALL_IMMEDIATE = 11;
    private final Properties properties;
    private final StateDefinition<Block, BlockState> stateDefinition;
    private final BlockState defaultState;

    public Block(Properties properties, Property<?>... stateProperties) {
        this.properties = properties;
        this.stateDefinition = new StateDefinition<>(stateProperties);
        // Each property starts at its first possible value, while the game's blocks each choose
        // their own default state.
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : stateProperties) {
            values.put(property, property.getPossibleValues().getFirst());
        }
        this.defaultState = new BlockState(this, values);
    }

    public Properties properties() {
        return properties;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return stateDefinition;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** The vanilla result of a tool ability on this block, or null when the tool does nothing. */
    public BlockState getToolModifiedState(BlockState state, ItemAbility ability) {
        // Only hoe tilling is modelled, without the game's check that the block above is air;
        // stripping and flattening give null here.
        return ability == ItemAbilities.HOE_TILL && properties.tillable ? Blocks.FARMLAND.defaultBlockState() : null;
    }

    /** One growth step, as a random tick does; crops and stems override it. */
    public void growStep(BlockState state, ServerLevel level, BlockPos pos) {
    }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
            Entity entity, ItemStack tool) {
        // Drops come from the block's fixed rule rather than a loot table, so the level, position,
        // block entity and breaker are ignored.
        return new ArrayList<>(state.getBlock().properties.drops.apply(state, tool));
    }

    /** Spawns the drops through NeoForge's BlockDropsEvent, which may change or cancel them. */
    public static void dropResources(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
            Entity breaker, ItemStack tool) {
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : getDrops(state, level, pos, blockEntity, breaker, tool)) {
            // Spawned at the block centre, while the game's popResource adds a small random
            // offset.
            drops.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
        BlockDropsEvent event = new BlockDropsEvent(level, pos, state, blockEntity, drops, breaker, tool);
        NeoForge.EVENT_BUS.post(event);
        if (!event.isCanceled()) {
            // No experience is dropped and no after-break effects run here, unlike the game.
            event.getDrops().forEach(level::addFreshEntity);
        }
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }

    /** The stand-in's block settings: a small part of the game's block behaviour properties. */
    public static final class Properties {
        public float destroyTime = 1.0F;
        public boolean requiresTool;
        public boolean air;
        boolean tillable;
        String tool;
        int tier;
        BiFunction<BlockState, ItemStack, List<ItemStack>> drops = (state, tool) -> List.of();

        public static Properties of(float destroyTime) {
            Properties properties = new Properties();
            properties.destroyTime = destroyTime;
            return properties;
        }

        /** Mined fastest by this tool kind (pickaxe, axe, shovel, hoe); a tier above 0 or requiresTool gates drops. */
        public Properties tool(String kind, int tier, boolean requiresTool) {
            this.tool = kind;
            this.tier = tier;
            this.requiresTool = requiresTool;
            return this;
        }

        public Properties drops(BiFunction<BlockState, ItemStack, List<ItemStack>> drops) {
            this.drops = drops;
            return this;
        }

        public Properties air() {
            air = true;
            return this;
        }

        public Properties tillable() {
            tillable = true;
            return this;
        }

        public String tool() {
            return tool;
        }

        public int tier() {
            return tier;
        }
    }
}
