// Stand-in for Minecraft 1.21.1: a player's inventory (36 main slots, 4 armour, offhand).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    public int getFreeSlot() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (slots[i].isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    // Each stack's limit comes from getMaxStackSize(ItemStack), which a mixin overrides.
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int i = -2; i < INVENTORY_SIZE; i++) {
            ItemStack existing = slots[i == -2 ? selected : i == -1 ? SLOT_OFFHAND : i];
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                int moved = Math.clamp(getMaxStackSize(existing) - existing.getCount(), 0, stack.getCount());
                existing.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int free = getFreeSlot(); !stack.isEmpty() && free >= 0; free = getFreeSlot()) {
            slots[free] = stack.split(getMaxStackSize(stack));
        }
        // Unlike Minecraft, where a creative player's leftover items are emptied and true is
        // returned, this stub keeps the leftover in the stack.
        return stack.getCount() < before;
    }
}
