// Stand-in for the chapters mod: its stage API, recording each player's stages.
package com.gabinx.chapters.api;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class ChaptersAPI {
    private static final Map<UUID, Set<ResourceLocation>> STAGES = new HashMap<>();

    public static boolean hasStage(ServerPlayer player, ResourceLocation stage) {
        return stages(player).contains(stage);
    }

    public static void addStage(ServerPlayer player, ResourceLocation stage) {
        stages(player).add(stage);
        LogUtils.getLogger().info("Chapters: {} gained stage {}", player.getName().getString(), stage);
    }

    public static void removeStage(ServerPlayer player, ResourceLocation stage) {
        stages(player).remove(stage);
    }

    private static Set<ResourceLocation> stages(ServerPlayer player) {
        return STAGES.computeIfAbsent(player.getUUID(), id -> new HashSet<>());
    }
}
