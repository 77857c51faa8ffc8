// Stand-in for NeoForge 21.1: the mod-bus event that adds attributes to entity types.
package net.neoforged.neoforge.event.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    /**
     * Kept static and never cleared; NeoForge instead adds to the supplier builders it is given.
     */
    private static final Map<EntityType<?>, List<Holder<Attribute>>> ADDED = new HashMap<>();

    public void add(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute) {
        ADDED.computeIfAbsent(entityType, type -> new ArrayList<>()).add(attribute);
    }

    // Stand-in: what a new entity of the type gets on top of the defaults.
    public static List<Holder<Attribute>> added(EntityType<?> type) {
        return ADDED.getOrDefault(type, List.of());
    }
}
