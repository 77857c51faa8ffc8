/*
 * Adds a Double Catch to the Stardew Fishing minigame: a player with Fishing level 5 or more has a
 * 25% chance to get one extra fish in the rewards. Each extra stack is remembered per hook so
 * other code can claim it once through takeBonus.
 */
package no.syrifen.stardewskills.compat;

import com.bonker.stardewfishing.server.event.StardewMinigameModifyRewardsEvent;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;

import no.syrifen.stardewskills.PackRules;
import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;

public final class StardewFishing {
    /**
     * Weak keys let an entry disappear once its hook is no longer referenced, even if its bonus
     * was never claimed.
     */
    private static final Map<FishingHook, ItemStack> BONUS = new WeakHashMap<>();

    private StardewFishing() {
    }

    public static void register(IEventBus events) {
        events.addListener(StardewFishing::doubleCatch);
    }

    /** Claims the bonus fish a Double Catch added for this hook, or null if there was none. */
    public static ItemStack takeBonus(FishingHook hook) {
        // Removing on read makes each bonus claimable only once.
        return BONUS.remove(hook);
    }

    private static void doubleCatch(StardewMinigameModifyRewardsEvent event) {
        ServerPlayer player = event.getPlayer();
        // The roll passes only when nextFloat is below 0.25, a 25% chance.
        if (SkillProgress.level(player, Skill.FISHING) < 5 || player.getRandom().nextFloat() >= 0.25F) {
            return;
        }
        for (ItemStack stack : event.getRewards()) {
            if (PackRules.isFish(stack)) {
                // A single copy of the first fish in the rewards is added, so one event grants at
                // most one bonus fish.
                ItemStack extra = stack.copyWithCount(1);
                event.getRewards().add(extra);
                BONUS.put(event.getHook(), extra);
                player.displayClientMessage(Component.literal("Double Catch!"), true);
                // Returning right after the add also ends the loop before it moves on through the
                // list it just changed.
                return;
            }
        }
    }
}
