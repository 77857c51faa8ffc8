/*
 * Wires up every Mastery listener: MasteryAttributes on the mod bus, and the rest on
 * NeoForge.EVENT_BUS. It also holds two handlers. deadlyPrecision scales the extra damage of a
 * crit for players with that talent. cheatDeath cancels a player's death, sets health to 2, and
 * then stays unavailable until a cooldown in overworld game ticks has passed. The tick at which
 * the cooldown ends is kept in the player's SkillProgress data.
 */
package no.syrifen.stardewskills.mastery;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;

import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.config.ProgressionConfig;

/** Registers the Mastery listeners, and holds Deadly Precision and Cheat Death, which need no class of their own. */
public final class MasteryModule {
    /** Overworld game time from which Cheat Death can save the player again. */
    private static final String CHEAT_DEATH_READY = "cheat_death_ready_at";

    private MasteryModule() {}

    public static void register(IEventBus modBus) {
        // MasteryAttributes is the only registration that goes on the mod bus passed in, and every
        // other listener goes on the game bus.
        MasteryAttributes.register(modBus);
        IEventBus bus = NeoForge.EVENT_BUS;
        MasteryEffects.register(bus);
        HoeFruitHarvest.register(bus);
        MasteryAnimals.register(bus);
        AreaMining.register(bus);
        FreeClimbing.register(bus);
        MountedSpeed.register(bus);
        MightyMiner.register(bus);
        MasteryEnchantments.register(bus);
        // LOW runs after ProgressionEvents' crit roll at NORMAL, so the crits it grants are boosted too.
        bus.addListener(EventPriority.LOW, MasteryModule::deadlyPrecision);
        // HIGH, so later death listeners never see a death that is undone.
        bus.addListener(EventPriority.HIGH, MasteryModule::cheatDeath);
    }

    private static void deadlyPrecision(CriticalHitEvent event) {
        if (!event.isCriticalHit()
                || !(event.getEntity() instanceof ServerPlayer player)
                || !Mastery.has(player, Talent.DEADLY_PRECISION)) return;
        // Only the bonus above 1 scales: 1.5 at 2.0 gives 1 + 0.5 × 2 = 2.0.
        double bonus = event.getDamageMultiplier() - 1.0;
        event.setDamageMultiplier((float) (1.0 + bonus * ProgressionConfig.MASTERY_CRIT_BONUS_MULTIPLIER.get()));
    }

    private static void cheatDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !Mastery.has(player, Talent.CHEAT_DEATH)) return;
        // Overworld time runs the same in every dimension and is saved with the world.
        long now = player.server.overworld().getGameTime();
        CompoundTag data = SkillProgress.data(player);
        // A missing key reads as 0, so a player who has never been saved is caught at once.
        if (now < data.getLong(CHEAT_DEATH_READY)) return;
        event.setCanceled(true);
        // Cancelling the death keeps the player alive, and health is set to 2.0 so the player is
        // not left at the 0 or less that triggered the death.
        player.setHealth(2.0F);
        // The cooldown config is multiplied by 20 ticks per second, so a value of 300 sets the
        // ready time 6000 ticks ahead.
        data.putLong(CHEAT_DEATH_READY, now + ProgressionConfig.CHEAT_DEATH_COOLDOWN.get() * 20L);
        player.displayClientMessage(Component.translatable("stardewskills.mastery.cheat_death"), true);
    }
}
