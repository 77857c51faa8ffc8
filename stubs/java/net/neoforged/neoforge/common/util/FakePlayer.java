// Stand-in for NeoForge 21.1: a server player no person controls; it hears no messages.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile name) {
        super(level.getServer(), level, name.getName());
    }

    @Override
    public void sendSystemMessage(Component message) {
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
    }
}
