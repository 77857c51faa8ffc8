// Stand-in for the mod loader's part for the bridged mods: each loaded one registers its listeners and runs its start-up.
package standin;

import com.bonker.stardewfishing.StardewFishing;
import com.li64.tide.registries.TideItems;

import de.cadentem.quality_food.util.Utils;

import dev.latvian.mods.kubejs.KubeJS;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.neoforge.event.BlockBreakListener;

import harmonised.pmmo.ProjectMMO;

import java.util.Set;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.silvertide.pmmo_quality_food.events.GameEvents;

import org.athisworkshop.animalhusbandry.AnimalHusbandry;

public final class Bridges {
    private Bridges() {
    }

    /** chapters and ftblibrary need no start-up: their APIs answer when called. */
    public static void register(Set<String> loadedIds) {
        // The bridged mods' own mod bus, which gets the loading events that concern them.
        IEventBus modBus = BusBuilder.builder().build();
        if (loadedIds.contains("pmmo")) {
            ProjectMMO.start();
        }
        if (loadedIds.contains("pmmo_quality_food")) {
            NeoForge.EVENT_BUS.register(GameEvents.class);
        }
        if (loadedIds.contains("kubejs")) {
            KubeJS.start();
        }
        if (loadedIds.contains("fallingtree")) {
            NeoForge.EVENT_BUS.register(new BlockBreakListener(new FallingTreeCommon<>()));
        }
        if (loadedIds.contains("animalhusbandry")) {
            AnimalHusbandry.register();
        }
        if (loadedIds.contains("stardew_fishing")) {
            StardewFishing.register(modBus);
        }
        if (loadedIds.contains("tide")) {
            // Loading the class registers its items.
            TideItems.FISHING_HOOK.getClass();
        }
        if (loadedIds.contains("quality_food")) {
            Utils.register();
        }
        modBus.post(new EntityAttributeModificationEvent());
    }
}
