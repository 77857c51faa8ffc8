// Stand-in for the animalhusbandry mod: its entity attachments.
package org.athisworkshop.animalhusbandry.registry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.athisworkshop.animalhusbandry.care.AnimalCareData;
import org.athisworkshop.animalhusbandry.genetics.AnimalGenetics;

public final class ModAttachments {
    private static final AttachmentType<AnimalCareData> CARE = register("care_data", AttachmentType.builder(AnimalCareData::new).build());
    // Absent genes are rolled on first read.
    private static final AttachmentType<AnimalGenetics> GENETICS = register("genetics",
            AttachmentType.<AnimalGenetics>builder(() -> null).build());

    private static <T> AttachmentType<T> register(String name, AttachmentType<T> type) {
        Registry.register(NeoForgeRegistries.ATTACHMENT_TYPES, ResourceLocation.fromNamespaceAndPath("animalhusbandry", name), type);
        return type;
    }

    /** The care clock catches up with the days passed each time the data is read. */
    public static AnimalCareData getCareData(Animal animal) {
        AnimalCareData data = animal.getData(() -> CARE);
        data.catchUp(animal.level().getDayTime());
        return data;
    }

    public static void setCareData(Animal animal, AnimalCareData data) {
        animal.setData(() -> CARE, data);
    }

    public static AnimalGenetics getGenetics(Animal animal) {
        AnimalGenetics genetics = animal.getData(() -> GENETICS);
        if (genetics == null) {
            genetics = new AnimalGenetics(animal.getUUID(), 0.3F + 0.4F * animal.getRandom().nextFloat());
            setGenetics(animal, genetics);
        }
        return genetics;
    }

    public static void setGenetics(Animal animal, AnimalGenetics genetics) {
        animal.setData(() -> GENETICS, genetics);
    }
}
