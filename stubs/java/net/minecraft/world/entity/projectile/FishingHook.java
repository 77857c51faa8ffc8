// Stand-in for Minecraft 1.21.1: a cast fishing hook with its lure countdown and catch.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public class FishingHook extends Entity {
    private final Player owner;
    private final int lureSpeed;
    private int timeUntilLured;

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        super(EntityType.FISHING_BOBBER, level);
        this.owner = player;
        this.lureSpeed = lureSpeed;
        setPos(player.position());
        player.fishing = this;
    }

    public Player getPlayerOwner() {
        return owner;
    }

    private void catchingFish(BlockPos pos) {
        if (timeUntilLured <= 0) {
            timeUntilLured = Math.max(1, 100 + random.nextInt(501) - lureSpeed);
        }
    }

    // Stand-in: the hook settles in the water; returns the lure wait.
    public int lureWait() {
        catchingFish(blockPosition());
        return timeUntilLured;
    }

    // Stand-in for reeling in a bite.
    public int retrieve(ItemStack rod, List<ItemStack> catches) {
        ItemFishedEvent event = NeoForge.EVENT_BUS.post(new ItemFishedEvent(catches, 1, this));
        if (!event.isCanceled()) {
            for (ItemStack drop : event.getDrops()) {
                owner.getInventory().add(drop);
                owner.drop(drop, false);
            }
        }
        // Unlike Minecraft, where the rod's use applies the damage that retrieve returns and a
        // cancelled event can set it, this stub always damages the rod by 1 here.
        rod.hurtAndBreak(1, owner, EquipmentSlot.MAINHAND);
        owner.fishing = null;
        discard();
        return 1;
    }
}
