// Stand-in for Minecraft 1.21.1: entity types with their factory, base health and plain death loot.
package net.minecraft.world.entity;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 20);
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0);
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", null, 0);

    static {
        // Animal knows the animals' food.
        BiFunction<EntityType<Animal>, Level, Animal> animal = (type, level) -> new Animal(type, level) { };
        BiFunction<EntityType<Mob>, Level, Mob> monster = (type, level) -> new Mob(type, level) { };
        register("cow", animal, 10, "beef", "leather");
        register("pig", animal, 10, "porkchop");
        register("sheep", animal, 8, "mutton", "white_wool");
        register("chicken", animal, 4, "chicken", "feather");
        register("zombie", monster, 20, "rotten_flesh");
        register("skeleton", monster, 20, "bone", "arrow");
        register("creeper", monster, 20, "gunpowder");
        register("spider", monster, 16, "string");
    }

    private final BiFunction<EntityType<T>, Level, T> factory;
    /**
     * This stands in for the default max health that Minecraft takes from each type's attribute
     * supplier; LivingEntity uses it as the MAX_HEALTH base.
     */
    final float health;
    // Stand-in for the loot tables: one of each on death.
    final List<String> loot;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory, float health, List<String> loot) {
        this.factory = factory;
        this.health = health;
        this.loot = loot;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory, float health,
            String... loot) {
        EntityType<T> type = new EntityType<>(factory, health, List.of(loot));
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), type);
        return type;
    }

    /**
     * The item type gives null in this stub, while Minecraft's item type has a factory that builds
     * an ItemEntity.
     */
    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }
}
