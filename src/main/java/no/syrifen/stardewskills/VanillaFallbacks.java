/*
 * Static skill bonuses applied to vanilla interactions. fishingRewards adds treasure and
 * double-catch drops to a fishing event, extraCrop rolls a farming bonus, feedAnimal grants
 * farming XP for hand-feeding, and rancher speeds up newborn animals for Master Rancher owners.
 * feedAnimal and rancher defer their work to a TickTask so they see the state left after the
 * vanilla interaction.
 */
package no.syrifen.stardewskills;

import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.mastery.Talent;

/** Vanilla fallback fishing, farming and animal bonuses. */
final class VanillaFallbacks {
	private VanillaFallbacks() {
	}

	static ItemStack fishingRewards(final ServerPlayer player, final ItemFishedEvent event) {
		// Only the first fish stack among the drops counts. A null return means no bonus stack was
		// added.
		ItemStack caught = event.getDrops().stream()
			.filter(PackRules::isFish).findFirst().orElse(ItemStack.EMPTY);
		if (caught.isEmpty())
			return null;
		int level = SkillProgress.level(player, Skill.FISHING);
		RandomSource random = player.getRandom();
		if (level >= 9 && random.nextFloat() < 0.015F) {
			// nextInt(3) gives 0 to 2, so there are 2 to 4 treasure rolls, each adding a stack of
			// 1 or 2.
			int rolls = 2 + random.nextInt(3);
			for (int i = 0; i < rolls; i++) {
				Item treasure = switch (random.nextInt(5)) {
					case 0 -> Items.DIAMOND;
					case 1 -> Items.EXPERIENCE_BOTTLE;
					case 2 -> Items.EMERALD;
					case 3 -> Items.IRON_INGOT;
					default -> Items.GOLD_INGOT;
				};
				event.getDrops().add(new ItemStack(treasure, 1 + random.nextInt(2)));
			}
			player.displayClientMessage(Component.literal("Golden Fishing Treasure!"), true);
		}
		// Rolled independently of the treasure. Only the copied fish stack is returned, never the
		// treasure stacks.
		if (level >= 5 && random.nextFloat() < 0.25F) {
			ItemStack bonus = caught.copyWithCount(1);
			event.getDrops().add(bonus);
			player.displayClientMessage(Component.literal("Double Catch!"), true);
			return bonus;
		}
		return null;
	}

	static boolean extraCrop(final ServerPlayer player) {
		int level = SkillProgress.level(player, Skill.FARMING);
		// For example, level 8 gives a 0.25 chance and level 2 gives 0, so no roll is made.
		double chance = level >= 10 ? 0.35 : level >= 7 ? 0.25 : level >= 3 ? 0.10 : 0.0;
		return chance > 0 && player.getRandom().nextFloat() < chance;
	}

	static void feedAnimal(final PlayerInteractEvent.EntityInteract event) {
		if (!(event.getEntity() instanceof ServerPlayer player)
			|| player instanceof FakePlayer || player.isCreative() || player.isSpectator())
			return;
		if (!(event.getTarget() instanceof Animal animal))
			return;
		ItemStack held = event.getItemStack();
		if (!animal.isFood(held))
			return;
		Item item = held.getItem();
		int count = held.getCount();
		// Checked on the next tick so XP is only granted if the food was actually consumed
		player.server.tell(new TickTask(player.server.getTickCount(), () -> {
			// A later handler may have cancelled the interaction, in which case no XP is granted.
			if (event.isCanceled())
				return;
			ItemStack after = player.getItemInHand(event.getHand());
			// Consumption shows as a smaller count or a different item in that hand, for example
			// an empty hand after the last food item is eaten.
			if (after.getItem() != item || after.getCount() < count)
				SkillProgress.addXp(player, Skill.FARMING, ProgressionConfig.XP_HAND_FEED.get());
		}));
	}

	static void rancher(final ServerPlayer player, final AgeableMob child) {
		if (Mastery.has(player, Talent.MASTER_RANCHER))
			player.server.tell(new TickTask(player.server.getTickCount(), () -> {
				if (child.isAlive() && child.isBaby())
					child.setAge(Math.max(-12000, child.getAge()));
			}));
	}
}
