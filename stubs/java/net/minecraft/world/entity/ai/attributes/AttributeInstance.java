// Stand-in for Minecraft 1.21.1: an entity's value of one attribute with its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute) {
        this.attribute = attribute.value();
        this.baseValue = this.attribute.defaultValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public Set<AttributeModifier> getModifiers() {
        return Set.copyOf(modifiers.values());
    }

    public AttributeModifier getModifier(ResourceLocation id) {
        return modifiers.get(id);
    }

    /**
     * This replaces a modifier with the same id, where Minecraft throws because the modifier is
     * already applied.
     */
    public void addTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public void addOrUpdateTransientModifier(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public boolean removeModifier(ResourceLocation id) {
        return modifiers.remove(id) != null;
    }

    /**
     * The value is recomputed on every call in this stub, while Minecraft caches it until
     * something changes.
     */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            base += modifier.operation() == Operation.ADD_VALUE ? modifier.amount() : 0;
        }
        double total = base;
        for (AttributeModifier modifier : modifiers.values()) {
            total += modifier.operation() == Operation.ADD_MULTIPLIED_BASE ? base * modifier.amount() : 0;
        }
        for (AttributeModifier modifier : modifiers.values()) {
            total *= modifier.operation() == Operation.ADD_MULTIPLIED_TOTAL ? 1.0 + modifier.amount() : 1;
        }
        return attribute.sanitizeValue(total);
    }
}
