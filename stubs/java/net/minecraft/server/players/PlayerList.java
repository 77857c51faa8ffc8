// Stand-in for Minecraft 1.21.1: the logged-in players with their saved data, login and respawn.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    private Path dataFile(ServerPlayer player) {
        return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(player.getUUID() + ".dat");
    }

    public void placeNewPlayer(ServerPlayer player) {
        try {
            if (Files.exists(dataFile(player))) {
                player.load(NbtIo.readCompressed(dataFile(player), NbtAccounter.unlimitedHeap()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        player.connection = new ServerGamePacketListenerImpl(player);
        add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void add(ServerPlayer player) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        // No PlayerLoggedOutEvent is posted here, unlike NeoForge, which posts it before saving
        // the player.
        save(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(player);
    }

    public ServerPlayer respawn(ServerPlayer player, boolean keepInventory, Entity.RemovalReason reason) {
        players.remove(player);
        player.remove(reason);
        // Always the overworld here, and no PlayerEvent.Clone is posted; NeoForge picks the
        // respawn dimension and posts Clone while the player respawns.
        ServerPlayer respawned = new ServerPlayer(server, server.overworld(), player.getGameProfile().getName());
        respawned.restoreFrom(player, keepInventory);
        respawned.connection = player.connection;
        respawned.connection.player = respawned;
        add(respawned);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned, false));
        return respawned;
    }

    private void save(ServerPlayer player) {
        try {
            Files.createDirectories(dataFile(player).getParent());
            NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), dataFile(player));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    // Stand-in for the ops list.
    public void op(ServerPlayer player, int level) {
        ops.put(player.getUUID(), level);
    }

    public int opLevel(UUID player) {
        return ops.getOrDefault(player, 0);
    }
}
