// Stand-in for Minecraft 1.21.1: the server's player (game mode, connection, chat output, permissions, dimension change).
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.attachment.AttachmentUtil;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    /** Stand-in: where the player's chat and action-bar lines go; the example sets it. */
    public static Consumer<String> OUTPUT = System.out::println;
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;

    /** Stand-in constructor: an offline-mode profile for the name, at the world origin. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, BlockPos.ZERO, 0.0F, new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public boolean isCreative() {
        return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
    }

    public boolean setGameMode(GameType type) {
        if (!gameMode.changeGameModeForPlayer(type)) {
            return false;
        }
        type.updatePlayerAbilities(getAbilities());
        return true;
    }

    public void sendSystemMessage(Component message) {
        OUTPUT.accept(message.getString());
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        OUTPUT.accept((actionBar ? "[action bar] " : "") + message.getString());
    }

    public boolean hasPermissions(int level) {
        return server.getPlayerList().opLevel(getUUID()) >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this);
    }

    /** Moves the player; into another level it posts PlayerChangedDimensionEvent, as the game's dimension change does. */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        if (newLevel != from) {
            stopRiding();
            from.entities().remove(this);
            setLevel(newLevel);
            gameMode.setLevel(newLevel);
            newLevel.addFreshEntity(this);
        }
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        if (newLevel != from) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), newLevel.dimension()));
        }
    }

    /** Takes over a respawned player's data: every attachment when keeping everything, else those copied on death. */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        AttachmentUtil.copyEntityAttachments(that, this, !keepEverything);
        setGameMode(that.gameMode.getGameModeForPlayer());
        if (keepEverything) {
            for (int i = 0; i < getInventory().getContainerSize(); i++) {
                getInventory().setItem(i, that.getInventory().getItem(i));
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("playerGameType", gameMode.getGameModeForPlayer().getId());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setGameMode(GameType.byId(tag.getInt("playerGameType")));
    }
}
