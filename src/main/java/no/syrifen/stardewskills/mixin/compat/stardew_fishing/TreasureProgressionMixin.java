package no.syrifen.stardewskills.mixin.compat.stardew_fishing;

import com.bonker.stardewfishing.server.data.FishingHookAttachment;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.compat.TreasureBalance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ties StardewFishing's golden treasure chests and treasure loot to the Fishing level:
 * golden chests need level 9, and rolled treasure is rebalanced for the angler.
 */
@Mixin(targets = "com.bonker.stardewfishing.common.FishingHookLogic", remap = false)
public abstract class TreasureProgressionMixin {

    /** The angler for the {@code giveRewards} call currently on the stack. */
    @Unique
    private static ServerPlayer sp$fisher;

    /**
     * Records the angler so balance, which runs during giveRewards, knows whose Fishing level to
     * use.
     */
    @Inject(method = "giveRewards", at = @At("HEAD"), require = 1)
    private static void begin(ServerPlayer p, double accuracy, boolean chest, ItemStack rod, CallbackInfo ci) {
        sp$fisher = p;
        // Clear the golden chest for players below Fishing level 9.
        long skill = SkillProgress.level(p, "fishing");
        // A negative level counts as unknown and leaves the chest as it is; with no hook there is
        // nothing to update.
        if (p.fishing != null && skill >= 0L && skill < 9L) {
            FishingHookAttachment.get(p.fishing).setGoldenChest(false);
        }
    }

    /**
     * Cleared on return so getTreasureChestLoot calls outside giveRewards are left unbalanced.
     */
    @Inject(method = "giveRewards", at = @At("RETURN"), require = 1)
    private static void end(ServerPlayer p, double accuracy, boolean chest, ItemStack rod, CallbackInfo ci) {
        sp$fisher = null;
    }

    /** Rebalances the rolled treasure for the current angler's Fishing level and dimension. */
    @Inject(method = "getTreasureChestLoot", at = @At("RETURN"), require = 1)
    private static void balance(ServerLevel level, boolean golden, CallbackInfoReturnable<List<ItemStack>> ci) {
        // Only loot rolled inside giveRewards is rebalanced.
        if (sp$fisher != null) {
            TreasureBalance.apply(ci.getReturnValue(),
                    SkillProgress.level(sp$fisher, "fishing"), level.dimension() == Level.NETHER);
        }
    }

    /** When the minigame starts, only keep a golden chest at Fishing level 9 or above (or an unknown level). */
    @Redirect(method = "startStardewMinigame", require = 1, at = @At(value = "INVOKE",
            target = "Lcom/bonker/stardewfishing/server/data/FishingHookAttachment;setGoldenChest(Z)V"))
    private static void gateGolden(FishingHookAttachment data, boolean golden, ServerPlayer player) {
        // Example: at level 8 a golden chest becomes ordinary; at level 9 or -1 it stays golden; a
        // non-golden chest never becomes golden.
        long skill = SkillProgress.level(player, "fishing");
        data.setGoldenChest(golden && (skill < 0L || skill >= 9L));
    }
}
