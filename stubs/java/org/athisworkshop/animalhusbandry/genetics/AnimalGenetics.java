// Stand-in for the animalhusbandry mod: an animal's genes.
package org.athisworkshop.animalhusbandry.genetics;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;

public class AnimalGenetics {
    public UUID animalId;
    public float constitution;

    public AnimalGenetics(UUID animalId, float constitution) {
        this.animalId = animalId;
        this.constitution = constitution;
    }

    public static AnimalGenetics breed(RandomSource random, AnimalGenetics mother, AnimalGenetics father) {
        float mutation = (random.nextFloat() - 0.5F) * 0.1F;
        return new AnimalGenetics(UUID.randomUUID(),
                Math.clamp((mother.constitution + father.constitution) / 2.0F + mutation, 0.1F, 1.0F));
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("AnimalId", animalId);
        tag.putFloat("Constitution", constitution);
        return tag;
    }

    public static AnimalGenetics fromNBT(CompoundTag tag) {
        return new AnimalGenetics(tag.getUUID("AnimalId"), tag.getFloat("Constitution"));
    }
}
