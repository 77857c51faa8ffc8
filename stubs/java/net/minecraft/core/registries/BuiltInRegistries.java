// Stand-in for Minecraft 1.21.1: the game's registries (filled by Bootstrap), only what the mod and host call.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private static final Map<ResourceLocation, Registry<?>> BY_KEY = new HashMap<>();
    private static final ResourceLocation AIR = ResourceLocation.withDefaultNamespace("air");
    public static final Registry<Block> BLOCK = create(Registries.BLOCK, AIR);
    public static final Registry<Item> ITEM = create(Registries.ITEM, AIR);
    /**
     * Undefaulted here, so an unknown id or value gives null; the game's entity type registry
     * defaults to pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE, null);
    public static final Registry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE, null);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT, null);
    /** In the game enchantments and biomes come from data packs; the stand-in keeps them here. */
    public static final Registry<Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT, null);
    public static final Registry<Biome> BIOME = create(Registries.BIOME, null);

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key, ResourceLocation defaultId) {
        Registry<T> registry = new Registry<>(key, defaultId);
        BY_KEY.put(key.location(), registry);
        return registry;
    }

    /** For registries only the mod or a bridged mod makes, such as NeoForge's attachment types. */
    public static <T> Registry<T> getOrCreate(ResourceKey<? extends Registry<T>> key) {
        @SuppressWarnings("unchecked")
        Registry<T> registry = (Registry<T>) BY_KEY.computeIfAbsent(key.location(),
                location -> new Registry<>(key, null));
        return registry;
    }
}
