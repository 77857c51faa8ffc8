// Stand-in for Minecraft 1.21.1: a player's inventory (36 main slots, 4 armour, offhand), only what the mod and host call.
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

    /**
     * Tops up matching stacks (selected slot, offhand, then the main slots), then fills free slots; the limit per
     * stack always comes from this.getMaxStackSize(ItemStack), which a mixin may override. What does not fit stays
     * in the stack; true when anything was taken.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        int[] order = new int[INVENTORY_SIZE + 2];
        order[0] = selected;
        order[1] = SLOT_OFFHAND;
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            order[i + 2] = i;
        }
        for (int slot : order) {
            ItemStack existing = slots[slot];
            if (!stack.isEmpty() && !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
                int moved = Math.min(stack.getCount(), getMaxStackSize(existing) - existing.getCount());
                if (moved > 0) {
                    existing.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int free = getFreeSlot(); !stack.isEmpty() && free >= 0; free = getFreeSlot()) {
            int moved = Math.min(stack.getCount(), getMaxStackSize(stack));
            slots[free] = stack.copyWithCount(moved);
            stack.shrink(moved);
        }
        return stack.getCount() < before;
    }
}
