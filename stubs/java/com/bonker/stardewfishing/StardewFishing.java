// Stand-in for the stardew_fishing mod: its bar size attribute, registered and given to players.
package com.bonker.stardewfishing;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;

public final class StardewFishing {
    public static final Holder<Attribute> BAR_SIZE = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE,
            ResourceLocation.fromNamespaceAndPath("stardew_fishing", "bar_size"),
            new RangedAttribute("attribute.stardew_fishing.bar_size", 0.0, 0.0, 100.0));

    private StardewFishing() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(EntityAttributeModificationEvent.class, event -> event.add(EntityType.PLAYER, BAR_SIZE));
    }
}
