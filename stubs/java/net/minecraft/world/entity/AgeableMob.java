// Stand-in for Minecraft 1.21.1: a mob with an age: negative while a baby, counting up to adult each tick.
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

    public void setBaby(boolean baby) {
        setAge(baby ? -24000 : 0);
    }

    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) {
        return (int) (ticksUntilAdult / 20 * 0.1F);
    }

    public void ageUp(int seconds, boolean forced) {
        setAge(Math.min(0, age + seconds * 20));
    }

    @Override
    public void tick() {
        super.tick();
        if (isAlive() && age != 0) {
            setAge(age < 0 ? age + 1 : age - 1);
        }
    }
}
