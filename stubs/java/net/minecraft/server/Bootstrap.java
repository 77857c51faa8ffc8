// Stand-in for Minecraft 1.21.1: the game's bootstrap, which fills the registries in order before anything runs.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForgeMod;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        // Touching each holder class registers its entries; blocks come before their items.
        Objects.hash(Blocks.AIR, Items.AIR, EntityType.PLAYER, Attributes.MOVEMENT_SPEED, MobEffects.REGENERATION,
                Enchantments.MENDING, NeoForgeMod.SWIM_SPEED, Biomes.PLAINS);
    }
}
