// Stand-in for Minecraft 1.21.1: the vanilla status effects the mod uses.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final Holder<MobEffect> REGENERATION = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            ResourceLocation.withDefaultNamespace("regeneration"), new MobEffect());
}
