// Stand-in for Minecraft 1.21.1: a mob with an age: negative while a baby, counting up each tick.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class AgeableMob extends Mob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isBaby() {
        return age < 0;
    }

    @Override
    public void tick() {
        super.tick();
        if (isAlive() && age != 0) {
            age -= Integer.signum(age);
        }
    }
}
