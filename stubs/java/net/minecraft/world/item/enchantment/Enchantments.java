// Stand-in for Minecraft 1.21.1: the vanilla enchantment keys the mod, its data and the host use.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class Enchantments {
    public static final ResourceKey<Enchantment> MENDING = plain("mending");
    public static final ResourceKey<Enchantment> INFINITY = plain("infinity");
    public static final ResourceKey<Enchantment> UNBREAKING = plain("unbreaking");
    public static final ResourceKey<Enchantment> LURE = plain("lure");
    /**
     * A flat 0.25 per level here, while the game's data gives level/(level+1), e.g. 0.5 at level
     * one.
     */
    public static final ResourceKey<Enchantment> SWEEPING_EDGE = register("sweeping_edge",
            new Enchantment(Attributes.SWEEPING_DAMAGE_RATIO, 0.25, AttributeModifier.Operation.ADD_VALUE, Set.of(EquipmentSlot.MAINHAND)));

    static {
        plain("feather_falling");
        plain("luck_of_the_sea");
        register("respiration", new Enchantment(Attributes.OXYGEN_BONUS, 1.0, AttributeModifier.Operation.ADD_VALUE, Set.of(EquipmentSlot.HEAD)));
        register("aqua_affinity", new Enchantment(Attributes.SUBMERGED_MINING_SPEED, 4.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                Set.of(EquipmentSlot.HEAD)));
        register("depth_strider", new Enchantment(Attributes.WATER_MOVEMENT_EFFICIENCY, 0.33333334, AttributeModifier.Operation.ADD_VALUE,
                Set.of(EquipmentSlot.FEET)));
    }

    private Enchantments() {
    }

    /** The game reads enchantments from data packs; the stand-in's registry holds them. */
    public static Holder<Enchantment> holder(ResourceKey<Enchantment> key) {
        return BuiltInRegistries.ENCHANTMENT.getHolderOrThrow(key);
    }

    private static ResourceKey<Enchantment> plain(String path) {
        // Enchantments whose game effects aren't attribute modifiers get a null attribute and no
        // slots here.
        return register(path, new Enchantment(null, 0, null, Set.of()));
    }

    private static ResourceKey<Enchantment> register(String path, Enchantment enchantment) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        Registry.register(BuiltInRegistries.ENCHANTMENT, id, enchantment);
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }
}
