// Stand-in for Minecraft 1.21.1: a running status effect with its remaining duration.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    // Regeneration as at amplifier 0; false once the effect ran out.
    public boolean tick(LivingEntity entity) {
        // Other effects only count down in this stub; in Minecraft each effect applies its own
        // behaviour.
        if (effect == MobEffects.REGENERATION && duration % 50 == 0) {
            entity.heal(1.0F);
        }
        return --duration > 0;
    }
}
