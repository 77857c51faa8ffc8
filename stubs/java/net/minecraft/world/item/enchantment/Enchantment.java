// Stand-in for Minecraft 1.21.1: an enchantment with, at most, one attribute effect for the slots it applies to.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record Enchantment(Holder<Attribute> attribute, double perLevel, AttributeModifier.Operation operation,
        Set<EquipmentSlot> slots) {
}
