// Stand-in for Minecraft 1.21.1: an item type with plain tool and weapon settings, only what the mod and host call.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class Item {
    public static final int ABSOLUTE_MAX_STACK_SIZE = 99;
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public int getDefaultMaxStackSize() {
        return properties.stackSize;
    }

    public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
        return properties.abilities.contains(ability);
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /**
     * This returns an InteractionResult, whereas Minecraft 1.21.1 returns an
     * InteractionResultHolder carrying the held stack.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public String getDescriptionId() {
        // Block items get an "item." key here too, whereas in the game they use their block's
        // "block." key.
        return "item." + BuiltInRegistries.ITEM.getKey(this).toString().replace(':', '.');
    }

    /** The tooltip's context; only a parameter type here. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    /** The stand-in's item settings: stack size, durability, tool kind and tier, attack damage. */
    public static class Properties {
        int stackSize = 64;
        int durability;
        String tool;
        int tier;
        float speed = 1.0F;
        double attackDamage;
        final Set<ItemAbility> abilities = new HashSet<>();

        public Properties stacksTo(int size) {
            stackSize = size;
            return this;
        }

        public Properties durability(int durability) {
            this.durability = durability;
            stackSize = 1;
            return this;
        }

        public Properties tool(String kind, int tier, float speed, int durability) {
            this.tool = kind;
            this.tier = tier;
            this.speed = speed;
            // Only digging abilities are given, plus tilling for hoes, whereas in NeoForge axes
            // can also strip, shovels flatten and swords sweep.
            abilities.addAll(switch (kind) {
                case "pickaxe" -> List.of(ItemAbilities.PICKAXE_DIG);
                case "axe" -> List.of(ItemAbilities.AXE_DIG);
                case "shovel" -> List.of(ItemAbilities.SHOVEL_DIG);
                case "hoe" -> List.of(ItemAbilities.HOE_DIG, ItemAbilities.HOE_TILL);
                case "sword" -> List.of(ItemAbilities.SWORD_DIG);
                default -> List.of();
            });
            return durability(durability);
        }

        public Properties attackDamage(double damage) {
            attackDamage = damage;
            return this;
        }

        public int durability() {
            return durability;
        }

        public String tool() {
            return tool;
        }

        public int tier() {
            return tier;
        }

        public float speed() {
            return speed;
        }

        public double attackDamage() {
            return attackDamage;
        }
    }
}
