// Stand-in for the animalhusbandry mod: its items, feeding trough and care listeners (brush, medicine, fertility potion, feeding, breeding).
package org.athisworkshop.animalhusbandry;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.athisworkshop.animalhusbandry.care.AnimalCareData;
import org.athisworkshop.animalhusbandry.config.ModConfig;
import org.athisworkshop.animalhusbandry.genetics.AnimalGenetics;
import org.athisworkshop.animalhusbandry.registry.ModAttachments;

public final class AnimalHusbandry {
    public static final Item BRUSH = item("brush", new Item(new Item.Properties().stacksTo(1)));
    public static final Item ANIMAL_MEDICINE = item("animal_medicine", new Item(new Item.Properties()));
    public static final Item FERTILITY_POTION = item("fertility_potion", new Item(new Item.Properties()));
    public static final IntegerProperty FILL = IntegerProperty.create("fill", 0, 8);
    public static final Block FEEDING_TROUGH = Registry.register(BuiltInRegistries.BLOCK, id("feeding_trough"),
            new Block(Block.Properties.of(2.0F).tool("axe", 0, false), FILL));
    private static final Set<Item> FEED = Set.of(Items.WHEAT, Items.WHEAT_SEEDS, Items.CARROT, Items.POTATO, Items.BEETROOT);
    private static final int GROOM_HAPPINESS = 10;
    private static final int FEED_HAPPINESS = 5;

    private AnimalHusbandry() {
    }

    /** Start-up: the items and block are registered by loading this class; then the listeners. */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(AnimalHusbandry::interact);
        NeoForge.EVENT_BUS.addListener(AnimalHusbandry::fillTrough);
        NeoForge.EVENT_BUS.addListener(AnimalHusbandry::breed);
    }

    private static void interact(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().isClientSide() || !(event.getTarget() instanceof Animal animal)) {
            return;
        }
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();
        AnimalCareData data = ModAttachments.getCareData(animal);
        int max = ModConfig.INSTANCE.maxHappiness;
        if (held.is(BRUSH)) {
            if (!data.isDomesticated) {
                data.isDomesticated = true;
                data.happiness = ModConfig.INSTANCE.domesticationBaseHappiness;
                data.lastTickTime = animal.level().getDayTime();
            } else {
                data.happiness = Math.min(max, data.happiness + GROOM_HAPPINESS);
            }
            data.daysSinceGroomed = 0;
        } else if (held.is(ANIMAL_MEDICINE) && data.isSick) {
            data.isSick = false;
            data.daysSick = 0;
            consume(player, held);
        } else if (held.is(FERTILITY_POTION) && data.isDomesticated) {
            animal.setInLove(player);
            consume(player, held);
        } else if (animal.isFood(held) && data.isDomesticated && data.daysSinceFed > 0) {
            // Only a hungry animal eats from the hand; a fed one leaves the item to vanilla breeding.
            data.daysSinceFed = 0;
            data.happiness = Math.min(max, data.happiness + FEED_HAPPINESS);
            consume(player, held);
        } else {
            return;
        }
        ModAttachments.setCareData(animal, data);
    }

    /** Right-clicking the trough with feed puts one item in it, up to its capacity. */
    private static void fillTrough(PlayerInteractEvent.RightClickBlock event) {
        BlockState state = event.getLevel().getBlockState(event.getPos());
        ItemStack held = event.getItemStack();
        if (event.getLevel().isClientSide() || !state.is(FEEDING_TROUGH) || !FEED.contains(held.getItem())
                || state.getValue(FILL) >= 8) {
            return;
        }
        event.getLevel().setBlock(event.getPos(), state.setValue(FILL, state.getValue(FILL) + 1), 3);
        consume(event.getEntity(), held);
    }

    private static void breed(BabyEntitySpawnEvent event) {
        if (event.getParentA() instanceof Animal mother && event.getParentB() instanceof Animal father
                && event.getChild() instanceof Animal child) {
            ModAttachments.setGenetics(child, AnimalGenetics.breed(child.getRandom(),
                    ModAttachments.getGenetics(mother), ModAttachments.getGenetics(father)));
        }
    }

    private static void consume(Player player, ItemStack held) {
        if (!player.isCreative()) {
            held.shrink(1);
        }
    }

    private static Item item(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, id(name), item);
    }

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("animalhusbandry", name);
    }
}
