// Stand-in for Minecraft 1.21.1: a dimension as a map of positions to block states plus its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public boolean isClientSide() {
        return clientSide;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Returns the game-time counter here, while the game keeps a separate day time that commands
     * can set.
     */
    public long getDayTime() {
        return gameTime;
    }

    public boolean hasChunkAt(BlockPos pos) {
        // Only the build height is checked, so every column counts as loaded, unlike the game,
        // which asks whether that chunk is loaded.
        return pos.getY() >= -64 && pos.getY() < 320;
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return chunks.computeIfAbsent((long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL, key -> new LevelChunk(this));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return hasChunkAt(pos) ? getChunkAt(pos).getBlockState(pos) : Blocks.AIR.defaultBlockState();
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored here, so no neighbour updates or client sync follow.
        return hasChunkAt(pos) && getChunkAt(pos).setBlockState(pos, state, false) != null;
    }

    public boolean removeBlock(BlockPos pos, boolean moved) {
        // Always puts in air and ignores moved, while the game puts in the block of the fluid that
        // was there, e.g. water in place of a waterlogged block.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return true;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return dimension == NETHER ? Biomes.NETHER_WASTES : Biomes.PLAINS;
    }

    /** The stand-in has no sound engine: a sound the player would hear is printed. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!clientSide) {
            ServerPlayer.OUTPUT.accept("[sound] " + sound.location());
        }
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        if (entity instanceof ItemEntity item && !clientSide) {
            ServerPlayer.OUTPUT.accept("[drop] " + item.getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(item.getItem().getItem()));
        }
        return true;
    }

    public List<Entity> entities() {
        return entities;
    }

    public List<? extends Player> players() {
        return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList();
    }

    /** One game tick: time passes and every entity ticks; removed ones are dropped. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
