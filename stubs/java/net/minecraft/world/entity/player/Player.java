// Stand-in for Minecraft 1.21.1: a player (inventory, abilities, attack, dig speed, ticks).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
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
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    private int slotOf(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.selected;
            case OFFHAND -> Inventory.SLOT_OFFHAND;
            case BODY -> -1;
            default -> Inventory.INVENTORY_SIZE + slot.ordinal() - 2;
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
        // Unlike Minecraft, which also runs its equip handling (sound and game event), this stub
        // only stores the stack.
        if (index >= 0) {
            inventory.setItem(index, stack);
        }
    }

    public void attack(Entity target) {
        detectEquipmentUpdates();
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Nobody falls in the stand-in, so only listeners make a crit.
        CriticalHitEvent critical = NeoForge.EVENT_BUS.post(new CriticalHitEvent(this, target, 1.0F, false));
        // Unlike Minecraft, the damage is the attack damage attribute alone, with no cooldown
        // scaling, enchantment bonus, sweep, knockback or sprint hit.
        target.hurt(damageSources().playerAttack(this), critical.isCriticalHit() ? damage * critical.getDamageMultiplier() : damage);
    }

    public float getDigSpeed(BlockState state, BlockPos pos) {
        detectEquipmentUpdates();
        float speed = getMainHandItem().getDestroySpeed(state);
        // Only the tool speed and this water factor apply, unlike Minecraft, which also applies
        // Efficiency, Haste, Mining Fatigue and the off-ground penalty, and tests the eyes in
        // water rather than the body.
        if (isInWater()) {
            speed *= (float) getAttributeValue(Attributes.SUBMERGED_MINING_SPEED);
        }
        PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, speed, pos));
        return event.isCanceled() ? -1.0F : event.getNewSpeed();
    }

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
}
