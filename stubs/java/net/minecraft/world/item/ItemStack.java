// Stand-in for Minecraft 1.21.1: a stack of items with damage and enchantments, only what the mod and host call.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components) && a.damage == b.damage;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public Component getHoverName() {
        // Unlike Minecraft, which gives a translatable name or the custom name, this gives the
        // registry path as plain text, such as diamond_pickaxe.
        return Component.literal(BuiltInRegistries.ITEM.getKey(getItem()).getPath());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public boolean canPerformAction(ItemAbility ability) {
        return !isEmpty() && item.canPerformAction(this, ability);
    }

    /** Matching tool kind and a high enough tier, as the game's tool tags and tiers decide. */
    public boolean isCorrectToolForDrops(BlockState state) {
        String kind = state.getBlock().properties().tool();
        return kind != null && kind.equals(getItem().properties().tool()) && getItem().properties().tier() >= state.getBlock().properties().tier();
    }

    public float getDestroySpeed(BlockState state) {
        String kind = state.getBlock().properties().tool();
        return kind != null && kind.equals(getItem().properties().tool()) ? getItem().properties().speed() : 1.0F;
    }

    public boolean isDamageableItem() {
        return !isEmpty() && item.properties().durability() > 0;
    }

    public int getMaxDamage() {
        return getItem().properties().durability();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        // Unlike Minecraft, which clamps damage between 0 and the max damage, this stores the
        // value as given.
        this.damage = damage;
    }

    /** Unbreaking may save each point; the stack breaks (empties) at its durability. */
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        if (!isDamageableItem() || player != null && player.getAbilities().instabuild) {
            return;
        }
        int unbreaking = getEnchantmentLevel(Enchantments.holder(Enchantments.UNBREAKING));
        for (int i = 0; i < amount; i++) {
            // Every item uses the tool rule, where each point lands with a 1 in level+1 chance (1
            // in 4 at Unbreaking III), whereas the game gives armour a higher chance.
            if (unbreaking == 0 || level.getRandom().nextInt(unbreaking + 1) == 0) {
                damage++;
            }
        }
        if (damage >= getMaxDamage()) {
            Item broken = item;
            shrink(1);
            damage = 0;
            onBreak.accept(broken);
        }
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel level) {
            // On a break this stub prints a "[broke]" line with the item id instead of Minecraft's
            // break sound and particles for the slot.
            hurtAndBreak(amount, level, entity instanceof ServerPlayer player ? player : null,
                    broken -> ServerPlayer.OUTPUT.accept("[broke] " + BuiltInRegistries.ITEM.getKey(broken)));
        }
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        // The level is set outright, so it can go down, whereas Minecraft's enchant keeps the
        // higher of the old and new levels.
        mutable.set(enchantment, level);
        set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }

    /** NeoForge routes every enchantment query through GetEnchantmentLevelEvent. */
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return getAllEnchantments().getLevel(enchantment);
    }

    public ItemEnchantments getAllEnchantments() {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        NeoForge.EVENT_BUS.post(new GetEnchantmentLevelEvent(this, enchantments));
        return enchantments.toImmutable();
    }

    /** The item's own modifiers for the slot, then those of its (queried) enchantments' attribute effects. */
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        if (isEmpty()) {
            return;
        }
        // Unlike Minecraft, only a main-hand attack damage modifier comes from the item, with no
        // attack speed or armour modifiers.
        if (slot == EquipmentSlot.MAINHAND && item.properties().attackDamage() > 0) {
            action.accept(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_damage"),
                    item.properties().attackDamage(), AttributeModifier.Operation.ADD_VALUE));
        }
        getAllEnchantments().entrySet().forEach(entry -> {
            Enchantment enchantment = entry.getKey().value();
            if (enchantment.attribute() != null && enchantment.slots().contains(slot)) {
                ResourceLocation id = entry.getKey().unwrapKey().orElseThrow().location();
                action.accept(enchantment.attribute(), new AttributeModifier(
                        id.withPath("enchantment." + id.getPath() + "/" + slot.getName()),
                        enchantment.perLevel() * entry.getValue(), enchantment.operation()));
            }
        });
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
