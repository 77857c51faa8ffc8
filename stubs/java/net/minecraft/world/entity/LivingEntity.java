// Stand-in for Minecraft 1.21.1: a living entity with health, attributes, effects, equipment and the damage pipeline.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

public abstract class LivingEntity extends Entity {
    // Keyed by the attribute, so a registry holder and a DeferredHolder find the same instance.
    private final Map<Attribute, AttributeInstance> attributes = new IdentityHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] equipment = new ItemStack[EquipmentSlot.values().length];
    private final ItemStack[] lastEquipment = new ItemStack[EquipmentSlot.values().length];
    private ItemStack useItem = ItemStack.EMPTY;
    private float health;
    private LivingEntity lastHurtBy;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        Arrays.fill(equipment, ItemStack.EMPTY);
        Arrays.fill(lastEquipment, ItemStack.EMPTY);
        // The defaults, then what EntityAttributeModificationEvent added for the type.
        addAttribute(Attributes.MAX_HEALTH).setBaseValue(type.health);
        addAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(this instanceof Player ? 0.1 : 0.25);
        addAttribute(Attributes.OXYGEN_BONUS);
        addAttribute(Attributes.WATER_MOVEMENT_EFFICIENCY);
        addAttribute(NeoForgeMod.SWIM_SPEED);
        if (this instanceof Player) {
            addAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
            addAttribute(Attributes.SWEEPING_DAMAGE_RATIO);
            addAttribute(Attributes.SUBMERGED_MINING_SPEED);
        }
        EntityAttributeModificationEvent.added(type).forEach(this::addAttribute);
        health = getMaxHealth();
    }

    private AttributeInstance addAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), key -> new AttributeInstance(attribute));
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value());
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0.0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0) {
            setHealth(health + amount);
        }
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0;
    }

    /**
     * This replaces any running instance of the same effect, without merging durations or firing
     * an event as Minecraft does.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment[slot.ordinal()];
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment[slot.ordinal()] = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(getSlotForHand(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(getSlotForHand(hand), stack);
    }

    /**
     * This only records the stack, with no item check or use duration as in Minecraft.
     */
    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public LivingEntity getKillCredit() {
        return lastHurtBy;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Any raised shield is offered the block, without Minecraft's check that the attack comes
        // from in front.
        if (!isAlive() || this instanceof Player player && player.getAbilities().invulnerable
                || NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).isCanceled()
                || amount > 0 && useItem.getItem() instanceof ShieldItem
                        && NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(this, source, amount, true)).getBlocked()) {
            return false;
        }
        // A player keeps the kill credit over later mobs.
        if (source.getEntity() instanceof LivingEntity attacker && (attacker instanceof Player || !(lastHurtBy instanceof Player))) {
            lastHurtBy = attacker;
        }
        // Health drops by the event's new damage with no armor, absorption or invulnerability
        // ticks, and no LivingDamageEvent.Post follows, unlike Minecraft.
        setHealth(health - NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage());
        if (health > 0 || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return true;
        }
        if (!(this instanceof Player)) {
            for (String id : getType().loot) {
                ItemStack drop = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(id)));
                if (!drop.isEmpty()) {
                    level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), drop));
                }
            }
            remove(RemovalReason.KILLED);
        }
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        detectEquipmentUpdates();
        effects.values().removeIf(effect -> !effect.tick(this));
    }

    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment[slot.ordinal()];
            ItemStack now = getItemBySlot(slot);
            if (last.getCount() != now.getCount() || !ItemStack.isSameItemSameComponents(last, now)) {
                last.forEachModifier(slot, (attribute, modifier) -> getAttribute(attribute).removeModifier(modifier.id()));
                now.forEachModifier(slot, (attribute, modifier) -> getAttribute(attribute).addOrUpdateTransientModifier(modifier));
                lastEquipment[slot.ordinal()] = now.copy();
            }
        }
    }
}
