// Stand-in for Minecraft 1.21.1: the damage source factory, only what the mod and host call.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final DamageSource generic = new DamageSource(null, null);

    public DamageSource generic() {
        return generic;
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(player, player);
    }
}
