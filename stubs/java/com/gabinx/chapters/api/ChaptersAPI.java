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

import org.slf4j.Logger;

public final class ChaptersAPI {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<UUID, Set<ResourceLocation>> STAGES = new HashMap<>();

    private ChaptersAPI() {
    }

    public static boolean hasStage(ServerPlayer player, ResourceLocation stage) {
        return STAGES.getOrDefault(player.getUUID(), Set.of()).contains(stage);
    }

    public static void addStage(ServerPlayer player, ResourceLocation stage) {
        if (STAGES.computeIfAbsent(player.getUUID(), id -> new HashSet<>()).add(stage)) {
            LOGGER.info("Chapters: {} gained stage {}", player.getName().getString(), stage);
        }
    }

    public static void removeStage(ServerPlayer player, ResourceLocation stage) {
        if (STAGES.getOrDefault(player.getUUID(), new HashSet<>()).remove(stage)) {
            LOGGER.info("Chapters: {} lost stage {}", player.getName().getString(), stage);
        }
    }
}
