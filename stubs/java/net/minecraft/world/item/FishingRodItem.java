// Stand-in for Minecraft 1.21.1: a fishing rod casts a hook (the host reels it in with its catch).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (player.fishing == null && !level.isClientSide()) {
            // Lure shortens the wait by 5 seconds (100 ticks) a level, as in the game.
            int lure = player.getItemInHand(hand).getEnchantmentLevel(Enchantments.holder(Enchantments.LURE)) * 100;
            // Luck is always 0 here, whereas Minecraft passes the rod's Luck of the Sea bonus.
            level.addFreshEntity(new FishingHook(player, level, 0, lure));
        }
        return InteractionResult.SUCCESS;
    }
}
