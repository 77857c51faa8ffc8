/*
 * Gives the player inventory a per-item stack cap that MightyMiner.inventoryLimit may adjust for
 * the owning player.
 */
package no.syrifen.stardewskills.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import no.syrifen.stardewskills.mastery.MightyMiner;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Inventory.class)
public abstract class MightyMinerInventoryMixin implements Container {
    @Shadow @Final public Player player;

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // The base is the smaller of the container-wide cap and the item's own cap; for example, a
        // container cap of 99 and an item cap of 16 give a base of 16.
        return MightyMiner.inventoryLimit(player, stack, Math.min(getMaxStackSize(), stack.getMaxStackSize()));
    }
}
