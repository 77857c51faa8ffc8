/*
 * Turns a qualifying block break into a flat square of breaks around it. onBreak checks the
 * player, the talent, the toggle and the tool, and fixes the square's orientation from the
 * player's view. It then queues a server task that runs after the event has finished. That task
 * checks again that the break really happened with the same tool still held, then breaks each
 * suitable block through one MultiBlockAction. toggle flips a per-player flag in SkillProgress
 * data, which onBreak reads.
 */
package no.syrifen.stardewskills.mastery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;

import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.mining.MultiBlockAction;

/** Excavator: a pickaxe (or shovel) breaks a square of blocks across the player's view. */
public final class AreaMining {
    /** Stored inverted, so a player who never toggled has the excavator on. */
    private static final String OFF = "excavator_off";

    private AreaMining() {}

    public static void register(IEventBus bus) {
        // The false argument means canceled break events never reach this handler.
        bus.addListener(EventPriority.LOW, false, BlockEvent.BreakEvent.class, AreaMining::onBreak);
    }

    public static void toggle(ServerPlayer player) {
        CompoundTag data = SkillProgress.data(player);
        // getBoolean returns false for a missing key. So here on holds the current off flag: when
        // it is true the excavator was off, is now switched on, and the "on" message is shown.
        boolean on = data.getBoolean(OFF);
        data.putBoolean(OFF, !on);
        player.displayClientMessage(Component.translatable(
                on ? "stardewskills.mastery.excavator.on" : "stardewskills.mastery.excavator.off"), true);
    }

    private static void onBreak(BlockEvent.BreakEvent event) {
        // A break that happens while a MultiBlockAction is active, such as one of this sweep's own
        // blocks, starts no further sweep.
        if (!(event.getPlayer() instanceof ServerPlayer player)
                || player instanceof FakePlayer
                || player.isCreative()
                || player.isSpectator()
                || player.isShiftKeyDown()
                || MultiBlockAction.active()
                || !Mastery.has(player, Talent.MINING)
                || SkillProgress.data(player).getBoolean(OFF)
                || !isDigger(player.getMainHandItem())) return;
        ServerLevel level = player.serverLevel();
        BlockPos origin = event.getPos().immutable();
        BlockState broken = event.getState();
        ItemStack tool = player.getMainHandItem();
        // With r = 1 the square holds up to 9 positions, and (2r + 1) squared, which is 9, is also
        // the limit given to MultiBlockAction.
        int r = ProgressionConfig.MASTERY_MINING_RADIUS.get();
        // Taken now, while the player still faces the block: flat when looking steeply up or down,
        // else upright across the horizontal facing.
        Direction.Axis axis = Math.abs(player.getXRot()) > 45 ? Direction.Axis.Y : player.getDirection().getAxis();
        // The extent along the facing axis is zero, so the square lies across it. A player looking
        // south (the Z axis) gets x and y spread by r, with z fixed.
        int dx = axis == Direction.Axis.X ? 0 : r;
        int dy = axis == Direction.Axis.Y ? 0 : r;
        int dz = axis == Direction.Axis.Z ? 0 : r;
        // As in VeinMining, nothing else breaks until every handler had its say on this break.
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), () -> {
            // The task runs only after every listener has seen the break. It gives up if a later
            // listener cancelled it, if the player left or changed level, if the held stack is no
            // longer the same object, or if the origin block still stands because the break did
            // not go through.
            if (event.isCanceled()
                    || player.isRemoved()
                    || player.level() != level
                    || player.getMainHandItem() != tool
                    || tool.isEmpty()
                    || level.getBlockState(origin).is(broken.getBlock())) return;
            // Leaving the try closes the action, which ends its active state even if a break
            // throws.
            try (MultiBlockAction action = new MultiBlockAction(player, "mining", (2 * r + 1) * (2 * r + 1))) {
                for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-dx, -dy, -dz), origin.offset(dx, dy, dz))) {
                    // canContinue decides when the sweep ends, and once it returns false the rest
                    // of the square is skipped.
                    if (!action.canContinue()) break;
                    // betweenClosed reuses one mutable position, so a copy is broken. The broken
                    // origin is air, which no tool is correct for.
                    if (tool.isCorrectToolForDrops(level.getBlockState(pos))) action.breakNext(pos.immutable());
                }
            }
        }));
    }

    private static boolean isDigger(ItemStack tool) {
        // Shovels count only while the config allows them, and any tool that can dig as a pickaxe
        // always counts.
        return tool.canPerformAction(ItemAbilities.PICKAXE_DIG)
                || ProgressionConfig.MASTERY_EXCAVATOR_SHOVELS.get() && tool.canPerformAction(ItemAbilities.SHOVEL_DIG);
    }
}
