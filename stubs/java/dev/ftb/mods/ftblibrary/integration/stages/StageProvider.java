// Stand-in for the ftblibrary mod: a stage provider.
package dev.ftb.mods.ftblibrary.integration.stages;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class StageProvider {
    private final Map<UUID, Set<String>> stages = new HashMap<>();

    public void add(ServerPlayer player, String stage) {
        stages.computeIfAbsent(player.getUUID(), id -> new HashSet<>()).add(stage);
    }

    public void remove(ServerPlayer player, String stage) {
        stages.computeIfAbsent(player.getUUID(), id -> new HashSet<>()).remove(stage);
    }
}
