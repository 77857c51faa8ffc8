// Stand-in for the pmmo mod: its core (XP, awards, tool requirements).
package harmonised.pmmo.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class Core {
    private static final Core INSTANCE = new Core();
    private static final Map<String, String> SKILL_BY_TOOL = Map.of("pickaxe", "mining", "axe", "woodcutting");
    private final Map<UUID, Map<String, Long>> xp = new HashMap<>();

    public static Core get() {
        return INSTANCE;
    }

    public Map<String, Long> getObjectExperienceMap(BlockState state) {
        String skill = SKILL_BY_TOOL.get(String.valueOf(state.getBlock().properties().tool()));
        return skill == null ? Map.of() : Map.of(skill, 10L);
    }

    public boolean doesPlayerMeetReq(ServerPlayer player, ItemStack tool) {
        String skill = SKILL_BY_TOOL.get(String.valueOf(tool.getItem().properties().tool()));
        return skill == null || getXp(player).getOrDefault(skill, 0L) >= 500L * tool.getItem().properties().tier();
    }

    public void awardXP(ServerPlayer player, Map<String, Long> award) {
        award.forEach((skill, amount) -> {
            getXp(player).merge(skill, amount, Long::sum);
            player.displayClientMessage(Component.literal("+" + amount + " " + skill + " XP (pmmo)"), true);
        });
    }

    public Map<String, Long> getXp(ServerPlayer player) {
        return xp.computeIfAbsent(player.getUUID(), id -> new HashMap<>());
    }
}
