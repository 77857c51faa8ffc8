// Stand-in for Minecraft 1.21.1: the damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() {
        return new DamageSource(null, null);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(player, player);
    }
}
