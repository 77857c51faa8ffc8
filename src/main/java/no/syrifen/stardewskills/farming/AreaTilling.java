/*
 * Lets players at or above a configured Farming level till a whole square with one hoe use. After
 * the hoe has tilled the clicked block, the same final state is written to each matching block
 * around it at the same height, and each extra block costs one point of durability. register adds
 * onToolUse at LOW priority, and onToolUse is the only listener. The static sweeping flag is set
 * for the length of the loop and cleared in a finally block. The radius is 1, or the configured
 * mastery radius when the player has the Farming talent.
 */
package no.syrifen.stardewskills.farming;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.mastery.Talent;

/** Tills the square around a hoed block from the configured Farming level. */
public final class AreaTilling {
    /** Set during a sweep, so a tool modification fired from inside it starts no second sweep. */
    private static boolean sweeping;

    private AreaTilling() {
    }

    public static void register(IEventBus bus) {
        // LOW, so the final state is read after other listeners have changed or cleared it.
        bus.addListener(EventPriority.LOW, AreaTilling::onToolUse);
    }

    private static void onToolUse(BlockEvent.BlockToolModificationEvent event) {
        // A value of zero or less turns the feature off, because the guard below returns before
        // any work is done.
        int required = ProgressionConfig.AREA_TILL_LEVEL.get();
        // This is the state the clicked block becomes once every earlier listener has run. A null
        // value means the block is not modified, so there is nothing to copy.
        BlockState tilled = event.getFinalState();
        // Simulated queries, other abilities, fake players and sneaking players all till only the
        // clicked block. Sneaking is how a player at the required level still tills a single
        // block.
        if (sweeping
                || event.isSimulated()
                || event.getItemAbility() != ItemAbilities.HOE_TILL
                || !(event.getPlayer() instanceof ServerPlayer player)
                || player instanceof FakePlayer
                || player.isShiftKeyDown()
                || required <= 0
                || SkillProgress.level(player, Skill.FARMING) < required
                || tilled == null) {
            return;
        }
        LevelAccessor level = event.getLevel();
        BlockPos clicked = event.getPos();
        // Only neighbours of the clicked block's own block type are tilled, so a square of mixed
        // soil is only partly changed.
        Block soil = event.getState().getBlock();
        ItemStack hoe = event.getContext().getItemInHand();
        // This is the slot of the hand that holds the hoe, so hurtAndBreak reports a breaking hoe
        // on that hand.
        EquipmentSlot slot = LivingEntity.getSlotForHand(event.getContext().getHand());
        // A radius of 1 gives a 3 by 3 square with 8 extra blocks. A radius of 2 gives 5 by 5,
        // with 24 extra blocks.
        int radius = Mastery.has(player, Talent.FARMING) ? ProgressionConfig.MASTERY_FARMING_RADIUS.get() : 1;
        sweeping = true;
        try {
            // The clicked block is tilled and paid for by the hoe itself; only the rest of the
            // square at its height is handled here.
            for (BlockPos pos : BlockPos.betweenClosed(
                    clicked.offset(-radius, 0, -radius), clicked.offset(radius, 0, radius))) {
                // Once hurtAndBreak has used up the hoe, the stack is empty and the sweep stops
                // rather than tilling for free.
                if (hoe.isEmpty()) {
                    break;
                }
                // A neighbour needs air above it, as a hoe use does, so a block under a plant or a
                // wall is skipped.
                if (pos.equals(clicked)
                        || !level.getBlockState(pos).is(soil)
                        || !level.getBlockState(pos.above()).isAir()) {
                    continue;
                }
                // The final state is copied unchanged, including any properties that other
                // listeners set on it.
                level.setBlock(pos, tilled, Block.UPDATE_ALL_IMMEDIATE);
                // One durability per extra block, as if each were tilled by hand.
                hoe.hurtAndBreak(1, player, slot);
            }
        } finally {
            // This is cleared in finally, so a failure partway through the sweep does not leave
            // sweeping stuck on and block every later sweep.
            sweeping = false;
        }
    }
}
