// Stand-in for NeoForge 21.1: a shield about to stop damage; setBlocked(false) lets it through.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingShieldBlockEvent extends LivingEvent {
    private boolean blocked;

    public LivingShieldBlockEvent(LivingEntity blocker, DamageSource source, float blockedDamage, boolean originalBlocked) {
        super(blocker);
        this.blocked = originalBlocked;
    }

    public boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
