// Stand-in for Minecraft 1.21.1: entity types with their factory, base health, speed and plain death loot.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 20, 0.1);
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0, 0);
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", null, 0, 0);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 10, 0.2, "beef", "leather");
    public static final EntityType<Pig> PIG = register("pig", Pig::new, 10, 0.25, "porkchop");
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 8, 0.23, "mutton", "white_wool");
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, 4, 0.25, "chicken", "feather");
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 20, 0.23, "rotten_flesh");
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 20, 0.25, "bone", "arrow");
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 20, 0.25, "gunpowder");
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 16, 0.3, "string");

    private final EntityFactory<T> factory;
    final float health;
    final double speed;
    /** Stand-in for the loot tables: one of each item id on death. */
    final List<String> loot;

    private EntityType(EntityFactory<T> factory, float health, double speed, List<String> loot) {
        this.factory = factory;
        this.health = health;
        this.speed = speed;
        this.loot = loot;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float health, double speed,
            String... loot) {
        EntityType<T> type = new EntityType<>(factory, health, speed, List.of(loot));
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), type);
        return type;
    }

    /** A new entity of this type, not yet added to the level; null for types the game never spawns this way. */
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
