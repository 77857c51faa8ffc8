// Stand-in for Minecraft 1.21.1: an animal that eats its food, falls in love and breeds.
package net.minecraft.world.entity.animal;

import java.util.List;
import java.util.Map;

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
    // Stand-in for the vanilla food item tags.
    private static final Map<String, List<String>> FOOD = Map.of("cow", List.of("wheat"), "sheep", List.of("wheat"),
            "pig", List.of("carrot", "potato", "beetroot"),
            "chicken", List.of("wheat_seeds", "melon_seeds", "pumpkin_seeds", "beetroot_seeds"));
    private int inLove;
    private Player loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean isFood(ItemStack stack) {
        return FOOD.get(BuiltInRegistries.ENTITY_TYPE.getKey(getType()).getPath())
                .contains(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isFood(stack) || getAge() > 0 || getAge() == 0 && inLove > 0) {
            return InteractionResult.PASS;
        }
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        if (isBaby()) {
            setAge(Math.min(0, getAge() + (int) (-getAge() / 20 * 0.1F) * 20));
        } else {
            setInLove(player);
        }
        return InteractionResult.SUCCESS;
    }

    public void setInLove(Player player) {
        inLove = 600;
        loveCause = player;
    }

    public ServerPlayer getLoveCause() {
        return loveCause instanceof ServerPlayer player ? player : null;
    }

    /**
     * No breeding experience, statistics or advancement triggers are awarded here, unlike
     * Minecraft.
     */
    public void spawnChildFromBreeding(ServerLevel level, Animal mate) {
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, mate, (AgeableMob) getType().create(level));
        boolean cancelled = NeoForge.EVENT_BUS.post(event).isCanceled();
        AgeableMob child = event.getChild();
        setAge(6000);
        mate.setAge(6000);
        inLove = 0;
        mate.inLove = 0;
        if (!cancelled && child != null) {
            child.setAge(-24000);
            child.setPos(getX(), getY(), getZ());
            level.addFreshEntity(child);
        }
    }

    @Override
    public void tick() {
        super.tick();
        // Love only counts down in this stub; Minecraft also clears it whenever the age is not
        // zero.
        inLove = Math.max(0, inLove - 1);
    }
}
