/*
 * Mod entry point, whose constructor wires everything at load. It registers the common progression
 * config, and on the client also the HUD config, key bindings and config screen. It then registers
 * the attachment and mastery registries and the network and compat listeners on the mod bus, and
 * the gameplay handlers and command registration on the NeoForge game bus. id builds resource
 * locations in this mod's namespace.
 */
package no.syrifen.stardewskills;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import no.syrifen.stardewskills.client.MasteryClient;
import no.syrifen.stardewskills.client.StardewConfigScreen;
import no.syrifen.stardewskills.compat.PmmoTakeover;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.config.SkillHudConfig;
import no.syrifen.stardewskills.farming.AreaTilling;
import no.syrifen.stardewskills.mastery.MasteryModule;
import no.syrifen.stardewskills.mining.TreeFelling;
import no.syrifen.stardewskills.mining.VeinMining;
import no.syrifen.stardewskills.network.ModNetwork;

import org.slf4j.Logger;

@Mod(StardewSkills.MOD_ID)
public final class StardewSkills {
	public static final String MOD_ID = "stardewskills";

	public static final Logger LOGGER = LogUtils.getLogger();

	public StardewSkills(final IEventBus modBus, final ModContainer container) {
		container.registerConfig(ModConfig.Type.COMMON, ProgressionConfig.SPEC);

		// Client-only configs, key bindings and screens are registered only on the client
		// distribution, so a dedicated server never loads those classes.
		if (FMLEnvironment.dist.isClient()) {
			container.registerConfig(ModConfig.Type.CLIENT, SkillHudConfig.SPEC);
			modBus.addListener(MasteryClient::registerKeys);
			StardewConfigScreen.register(container);
		}

		SkillProgress.register(modBus);
		MasteryModule.register(modBus);
		modBus.addListener(ModNetwork::register);
		modBus.addListener(PmmoTakeover::disableLegacyEvents);

		final IEventBus forge = NeoForge.EVENT_BUS;
		ProgressionEvents.register(forge);
		AreaTilling.register(forge);
		VeinMining.register(forge);
		// The built-in tree felling handler is skipped when the fallingtree mod is loaded, so only
		// one felling handler runs.
		if (!ModList.get().isLoaded("fallingtree")) {
			TreeFelling.register(forge);
		}
		// RegisterCommandsEvent is fired on the game bus, not the mod bus, so the command listener
		// is added here.
		forge.addListener(SkillCommands::register);
	}

	public static ResourceLocation id(final String path) {
		return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
	}
}
