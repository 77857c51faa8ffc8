// Stand-in for the pmmo mod: its common setup (perks and quest hooks) and its /pmmo command.
package harmonised.pmmo.setup;

import com.mojang.logging.LogUtils;

import harmonised.pmmo.core.Core;
import harmonised.pmmo.core.perks.FeaturePerks;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class CommonSetup {
    private CommonSetup() {
    }

    public static void init() {
        FeaturePerks.enabled = true;
        LogUtils.getLogger().info("Project MMO: perks and quest hooks set up");
    }

    /** /pmmo: the player's Project MMO XP per skill. */
    @SubscribeEvent
    public static void onCommandRegister(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("pmmo").executes(context -> {
            String xp = Core.get().getXp(context.getSource().getPlayerOrException()).toString();
            context.getSource().sendSuccess(() -> Component.literal("Project MMO XP: " + xp), false);
            return 1;
        }));
    }
}
