// Stand-in for Minecraft 1.21.1: the game server with an overworld and a nether, its task queue and ticks.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<TickTask> tasks = new ArrayDeque<>();
    private final PlayerList playerList;
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer(Path gameDir) {
        this.worldFolder = gameDir.resolve("world");
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldFolder));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldFolder.resolve("DIM-1")));
        this.playerList = new PlayerList(this);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public RegistryAccess registryAccess() {
        // Always empty here, while Minecraft's server returns its full set of registries.
        return RegistryAccess.EMPTY;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tell(TickTask task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, including those queued by the tasks themselves, as the server does between ticks. */
    public void runPendingTasks() {
        for (TickTask task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** One server tick: every level ticks its entities (players post PlayerTickEvent), then queued tasks run. */
    public void tick() {
        tickCount++;
        for (ServerLevel level : List.copyOf(levels.values())) {
            level.tick();
        }
        runPendingTasks();
    }

    public void stopServer() {
        // Only saves here; Minecraft's stopServer also disconnects the players and closes the
        // levels.
        saveAll();
    }

    public void saveAll() {
        playerList.saveAll();
        levels.values().forEach(level -> level.getDataStorage().save());
    }
}
