// Stand-in for Minecraft 1.21.1: who runs a command, only what the mod and host call.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    /** A player's source; a null player is the server console, which has every permission. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new SimpleCommandExceptionType(Component.literal("A player is required to run this command here")).create();
        }
        return player;
    }

    public boolean hasPermission(int level) {
        return player == null || player.hasPermissions(level);
    }

    public void sendFailure(Component message) {
        // Every failure goes to one shared output, not to the source's own chat as in the game.
        ServerPlayer.OUTPUT.accept("[failure] " + message.getString());
    }
}
