// Stand-in for the animalhusbandry mod: its items, trough and care listeners.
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
import net.minecraft.world.level.Level;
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
    private static final IntegerProperty FILL = IntegerProperty.create("fill", 0, 8);
    private static final Set<Item> FEED = Set.of(Items.WHEAT, Items.WHEAT_SEEDS, Items.CARROT, Items.POTATO, Items.BEETROOT);

    public static void register() {
        Item brush = Registry.register(BuiltInRegistries.ITEM, id("brush"), new Item(new Item.Properties().stacksTo(1)));
        Item medicine = Registry.register(BuiltInRegistries.ITEM, id("animal_medicine"), new Item(new Item.Properties()));
        Registry.register(BuiltInRegistries.ITEM, id("fertility_potion"), new Item(new Item.Properties()));
        Block trough = Registry.register(BuiltInRegistries.BLOCK, id("feeding_trough"),
                new Block(Block.Properties.of(2.0F).tool("axe", 0, false), FILL));
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.EntityInteract event) -> {
            if (!(event.getTarget() instanceof Animal animal)) {
                return;
            }
            Player player = event.getEntity();
            ItemStack held = event.getItemStack();
            AnimalCareData data = ModAttachments.getCareData(animal);
            int max = ModConfig.INSTANCE.maxHappiness;
            if (held.is(brush)) {
                if (!data.isDomesticated) {
                    data.lastTickTime = animal.level().getDayTime();
                }
                data.happiness = data.isDomesticated ? Math.min(max, data.happiness + 10) : ModConfig.INSTANCE.domesticationBaseHappiness;
                data.isDomesticated = true;
                data.daysSinceGroomed = 0;
            } else if (held.is(medicine) && data.isSick) {
                data.isSick = false;
                data.daysSick = 0;
                held.shrink(player.isCreative() ? 0 : 1);
            } else if (animal.isFood(held) && data.isDomesticated && data.daysSinceFed > 0) {
                // Only a hungry animal eats from the hand; a fed one leaves the item to vanilla breeding.
                data.daysSinceFed = 0;
                data.happiness = Math.min(max, data.happiness + 5);
                held.shrink(player.isCreative() ? 0 : 1);
            } else {
                return;
            }
            ModAttachments.setCareData(animal, data);
        });
        // Feed put in the trough, one item per right-click, up to 8.
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock event) -> {
            Level level = event.getLevel();
            BlockState state = level.getBlockState(event.getPos());
            ItemStack held = event.getItemStack();
            if (state.is(trough) && FEED.contains(held.getItem()) && state.getValue(FILL) < 8) {
                level.setBlock(event.getPos(), state.setValue(FILL, state.getValue(FILL) + 1), 3);
                held.shrink(event.getEntity().isCreative() ? 0 : 1);
            }
        });
        NeoForge.EVENT_BUS.addListener((BabyEntitySpawnEvent event) -> {
            if (event.getParentA() instanceof Animal mother && event.getParentB() instanceof Animal father
                    && event.getChild() instanceof Animal child) {
                ModAttachments.setGenetics(child, AnimalGenetics.breed(child.getRandom(),
                        ModAttachments.getGenetics(mother), ModAttachments.getGenetics(father)));
            }
        });
    }

    private static ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath("animalhusbandry", name);
    }
}
