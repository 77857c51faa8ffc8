// Stand-in for NeoForge 21.1: a blocking entity's shield about to stop damage; setBlocked(false) lets it through.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingShieldBlockEvent extends LivingEvent {
    private boolean blocked;

    /** Stand-in constructor: the source and amount instead of NeoForge's DamageContainer. */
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
