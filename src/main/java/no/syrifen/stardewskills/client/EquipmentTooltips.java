/*
 * Adds client-side tooltip lines to any item stack the client shows. It adds one line per skill
 * level that the pack rules require for the item, coloured by whether the local progress snapshot
 * meets it, and a fixed note for one specific hook item. It also adds a note for each talent that
 * gates one of the item's applied or stored enchantments.
 */
package no.syrifen.stardewskills.client;

import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import no.syrifen.stardewskills.PackRules;
import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.mastery.Talent;
import no.syrifen.stardewskills.network.ProgressSnapshot;

@EventBusSubscriber(modid = "stardewskills", value = Dist.CLIENT)
public final class EquipmentTooltips {
    private EquipmentTooltips() {}

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        ItemStack item = event.getItemStack();
        for (Map.Entry<Skill, Integer> requirement : PackRules.equipmentRequirements(item).entrySet()) {
            Skill skill = requirement.getKey();
            int level = requirement.getValue();
            // Converts the snapshot's raw XP under the skill id into a level. A requirement counts
            // as met at an equal level, so level 5 against a requirement of 5 shows dark green.
            boolean met = Skill.level(ProgressSnapshot.local().getLong(skill.id())) >= level;
            event.getToolTip().add(Component.literal("Requires " + skill.title() + " " + level)
                    .withStyle(met ? ChatFormatting.DARK_GREEN : ChatFormatting.RED));
        }
        // Matches on the full namespaced item id string, so only that exact item gets this line.
        if (PackRules.itemId(item).toString().equals("tide:fishing_hook")) {
            event.getToolTip().add(Component.literal("Fishing XP bonus when fitted")
                    .withStyle(ChatFormatting.GREEN));
        }
        // Both component kinds are read with EMPTY as the fallback, so applied and stored
        // enchantments are both checked, and a stack with neither adds no talent lines.
        ItemEnchantments enchantments = item.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        ItemEnchantments stored = item.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Talent talent : Talent.values()) {
            // Adds at most one line per talent, even when several of the item's enchantments are
            // gated by the same talent, because anyMatch stops at the first hit.
            if (enchantments.keySet().stream().anyMatch(talent::gates) || stored.keySet().stream().anyMatch(talent::gates)) {
                event.getToolTip().add(
                        Component.translatable("stardewskills.mastery.enchantment_needs",
                                        Component.translatable("stardewskills.mastery.talent." + talent.id()))
                                .withStyle(ChatFormatting.DARK_PURPLE));
            }
        }
    }
}
