// Stand-in for Minecraft 1.21.1: what caused damage (without the damage type).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record DamageSource(Entity getDirectEntity, Entity getEntity) {
    public ItemStack getWeaponItem() {
        return getDirectEntity instanceof LivingEntity living ? living.getMainHandItem() : null;
    }
}
