// Stand-in for Minecraft 1.21.1: an animal that eats its food, falls in love and breeds through BabyEntitySpawnEvent.
package net.minecraft.world.entity.animal;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends AgeableMob {
    private int inLove;
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public abstract boolean isFood(ItemStack stack);

    /** Stand-in for the vanilla food item tags: whether the stack is one of the item ids. */
    protected static boolean isAnyOf(ItemStack stack, String... ids) {
        return Arrays.asList(ids).contains(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
    }

    /** Food makes an adult fall in love and ages a baby up, using up one item. */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isFood(stack) && (getAge() == 0 && canFallInLove() || isBaby())) {
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            if (isBaby()) {
                ageUp(getSpeedUpSecondsWhenFeeding(-getAge()), true);
            } else {
                setInLove(player);
            }
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    public boolean canFallInLove() {
        return inLove <= 0;
    }

    public void setInLove(Player player) {
        inLove = 600;
        loveCause = player != null ? player.getUUID() : null;
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void resetLove() {
        inLove = 0;
    }

    public ServerPlayer getLoveCause() {
        return loveCause == null || !(level() instanceof ServerLevel level) ? null
                : level.players().stream().filter(p -> p.getUUID().equals(loveCause)).findFirst().orElse(null);
    }

    public boolean canMate(Animal other) {
        return other != this && other.getClass() == getClass() && isInLove() && other.isInLove();
    }

    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return (AgeableMob) getType().create(level);
    }

    /** Posts BabyEntitySpawnEvent; unless cancelled the (possibly replaced) child joins the level. */
    public void spawnChildFromBreeding(ServerLevel level, Animal mate) {
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, mate, getBreedOffspring(level, mate));
        boolean cancelled = NeoForge.EVENT_BUS.post(event).isCanceled();
        AgeableMob child = event.getChild();
        setAge(6000);
        mate.setAge(6000);
        resetLove();
        mate.resetLove();
        if (!cancelled && child != null) {
            child.setBaby(true);
            child.setPos(getX(), getY(), getZ());
            level.addFreshEntity(child);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (inLove > 0) {
            inLove--;
        }
    }
}
