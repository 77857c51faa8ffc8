// Stand-in for Minecraft 1.21.1: a player argument (a name, or @s / @p for the source), only what the mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {
    }

    public static EntityArgument player() {
        return new EntityArgument();
    }

    @Override
    public String parse(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        // @p means the source's own player here, where the game picks the nearest player; other
        // selectors such as @a are looked up as names.
        ServerPlayer player = target.equals("@s") || target.equals("@p") ? source.getPlayer()
                : source.getServer().getPlayerList().getPlayerByName(target);
        if (player == null) {
            throw new SimpleCommandExceptionType(Component.literal("No player was found")).create();
        }
        return player;
    }
}
