// Stand-in for Minecraft 1.21.1: a player (inventory, abilities, attack, dig speed, ticks), only what the mod and host call.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public FishingHook fishing;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        setYRot(yRot);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    public boolean isLocalPlayer() {
        return false;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return super.isInvulnerableTo(source) || abilities.invulnerable;
    }

    /** NeoForge posts PlayerTickEvent.Pre and Post around the player's tick, on both sides. */
    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    /** The inventory slot behind an equipment slot, or -1 (a player has no body slot). */
    private int slotOf(EquipmentSlot slot) {
        return switch (slot.getType()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.selected : Inventory.SLOT_OFFHAND;
            case HUMANOID_ARMOR -> Inventory.INVENTORY_SIZE + slot.getIndex();
            case ANIMAL_ARMOR -> -1;
        };
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        int index = slotOf(slot);
        return index < 0 ? ItemStack.EMPTY : inventory.getItem(index);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        int index = slotOf(slot);
        if (index >= 0) {
            inventory.setItem(index, stack);
        }
    }

    /** The vanilla melee flow: attack damage with the held item's modifiers, the crit check through NeoForge's CriticalHitEvent. */
    public void attack(Entity target) {
        detectEquipmentUpdates();
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean vanillaCritical = fallDistance > 0.0F && !onGround() && !isInWater() && !isPassenger()
                && target instanceof LivingEntity;
        CriticalHitEvent critical = NeoForge.EVENT_BUS.post(
                new CriticalHitEvent(this, target, vanillaCritical ? 1.5F : 1.0F, vanillaCritical));
        if (critical.isCriticalHit()) {
            damage *= critical.getDamageMultiplier();
        }
        target.hurt(damageSources().playerAttack(this), damage);
    }

    /** The held tool's speed, slowed under water and in the air, then NeoForge's BreakSpeed; -1 when cancelled. */
    public float getDigSpeed(BlockState state, BlockPos pos) {
        detectEquipmentUpdates();
        float speed = getMainHandItem().getDestroySpeed(state);
        if (isInWater()) {
            speed *= (float) getAttributeValue(Attributes.SUBMERGED_MINING_SPEED);
        }
        if (!onGround()) {
            speed /= 5.0F;
        }
        PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, speed, pos));
        return event.isCanceled() ? -1.0F : event.getNewSpeed();
    }

    /** Right-clicking an entity: NeoForge's EntityInteract, then the entity's own interaction unless cancelled. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (isSpectator()) {
            return InteractionResult.PASS;
        }
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        return event.isCanceled() ? event.getCancellationResult() : entity.interact(this, hand);
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /** Health and the inventory as id, count and damage per slot (components are not kept by the stand-in). */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty()) {
                CompoundTag item = new CompoundTag();
                item.putInt("Slot", i);
                item.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                item.putInt("count", stack.getCount());
                item.putInt("damage", stack.getDamageValue());
                items.add(item);
            }
        }
        tag.put("Inventory", items);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) {
            setHealth(tag.getFloat("Health"));
        }
        ListTag items = tag.getList("Inventory", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompound(i);
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item.getString("id"))), item.getInt("count"));
            stack.setDamageValue(item.getInt("damage"));
            inventory.setItem(item.getInt("Slot"), stack);
        }
    }
}
