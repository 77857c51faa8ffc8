// Stand-in for the loader's part for the bridged mods: their subscribers and start-up.
package standin;

import com.li64.tide.registries.TideItems;

import de.cadentem.quality_food.util.Utils;

import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.neoforge.event.BlockBreakListener;

import harmonised.pmmo.setup.ClientSetup;
import harmonised.pmmo.setup.CommonSetup;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.silvertide.pmmo_quality_food.events.GameEvents;

import org.athisworkshop.animalhusbandry.AnimalHusbandry;

public final class Bridges {
    /** chapters and ftblibrary need no start-up: their APIs answer when called. */
    public static void register(Set<String> ids) throws Exception {
        if (ids.contains("pmmo")) {
            // Its event subscribers, as the loader's annotation scan finds them.
            for (String name : List.of("setup.CommonSetup", "events.EventHandler", "config.readers.CoreLoader",
                    "core.perks.FeaturePerks", "features.anticheese.CheeseTracker", "features.mobscaling.MobAttributeHandler")) {
                NeoForge.EVENT_BUS.register(Class.forName("harmonised.pmmo." + name));
            }
            CommonSetup.init();
            if (FMLEnvironment.dist.isClient()) {
                for (String name : List.of("ClientTickHandler", "KeyPressHandler", "ScreenHandler", "TooltipHandler", "WorldRenderHandler")) {
                    NeoForge.EVENT_BUS.register(Class.forName("harmonised.pmmo.client.events." + name));
                }
                ClientSetup.init();
                ClientSetup.registerOverlay();
                ClientSetup.registerPerkRenderers();
            }
        }
        if (ids.contains("pmmo_quality_food")) {
            NeoForge.EVENT_BUS.register(GameEvents.class);
        }
        if (ids.contains("kubejs")) {
            new ScriptManager(ScriptType.SERVER).reload();
        }
        if (ids.contains("fallingtree")) {
            NeoForge.EVENT_BUS.register(new BlockBreakListener(new FallingTreeCommon<>()));
        }
        if (ids.contains("animalhusbandry")) {
            AnimalHusbandry.register();
        }
        if (ids.contains("stardew_fishing")) {
            // Its bar size attribute, given to players.
            Holder<Attribute> barSize = Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE,
                    ResourceLocation.fromNamespaceAndPath("stardew_fishing", "bar_size"),
                    new RangedAttribute("attribute.stardew_fishing.bar_size", 0.0, 0.0, 100.0));
            new EntityAttributeModificationEvent().add(EntityType.PLAYER, barSize);
        }
        if (ids.contains("tide")) {
            // Loading the class registers its item.
            TideItems.FISHING_HOOK.getClass();
        }
        if (ids.contains("quality_food")) {
            Utils.register();
        }
    }
}
