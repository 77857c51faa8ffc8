// Stand-in for Minecraft 1.21.1: the base entity (position, look, tags, riding).
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

public abstract class Entity extends AttachmentHolder {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private final Set<String> tags = new LinkedHashSet<>();
    private Component customName;
    private Entity vehicle;
    private boolean removed;
    private boolean onGround = true;
    private boolean inWater;
    private boolean shiftKeyDown;
    public int tickCount;
    public float fallDistance;
    public boolean hurtMarked;
    public boolean horizontalCollision;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x(), position.y(), position.z());
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void resetFallDistance() {
        fallDistance = 0.0F;
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean isInWater() {
        return inWater;
    }

    public void setInWater(boolean inWater) {
        this.inWater = inWater;
    }

    /**
     * This only mirrors being in water, while in Minecraft swimming is a separate state that needs
     * sprinting underwater.
     */
    public boolean isSwimming() {
        return inWater;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /**
     * There is no limit on the number of tags here, whereas Minecraft refuses new tags once an
     * entity has 1024.
     */
    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public Set<String> getTags() {
        return tags;
    }

    public Component getName() {
        return customName != null ? customName : Component.translatable(type.getDescriptionId());
    }

    /**
     * This returns the bare name, without the team formatting and hover text that Minecraft adds.
     */
    public Component getDisplayName() {
        return getName();
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * The reason is ignored and only the removed flag is set; Minecraft also ejects passengers and
     * keeps the reason.
     */
    public void remove(RemovalReason reason) {
        removed = true;
    }

    /**
     * This passes null, where Minecraft uses the DISCARDED reason that this stub's enum lacks.
     */
    public void discard() {
        remove(null);
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this.vehicle || vehicle == this
                || NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true)).isCanceled()) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        position = vehicle.position;
        return true;
    }

    public void stopRiding() {
        if (vehicle != null && !NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, false)).isCanceled()) {
            vehicle = null;
        }
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    // No physics: a rider follows its mount, and a wall right in front counts as a collision.
    public void tick() {
        tickCount++;
        if (vehicle != null) {
            position = vehicle.position;
        }
        BlockPos front = blockPosition().relative(getDirection());
        horizontalCollision = !level.getBlockState(front).isAir() || !level.getBlockState(front.above()).isAir();
    }

    /**
     * This builds a fresh factory on every call, unlike Minecraft, which shares one instance
     * through the level.
     */
    public DamageSources damageSources() {
        return new DamageSources();
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public enum RemovalReason {
        KILLED, UNLOADED_WITH_PLAYER
    }
}
