// Stand-in for the pmmo mod: its core, keeping each player's XP per skill, awarding it and checking tool requirements.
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
    private static final Map<String, String> SKILL_BY_TOOL = Map.of("pickaxe", "mining", "axe", "woodcutting",
            "shovel", "excavation", "hoe", "farming");
    private final Map<UUID, Map<String, Long>> xp = new HashMap<>();

    public static Core get() {
        return INSTANCE;
    }

    /** Its default values: 10 XP in the skill of the tool kind that mines the block. */
    public Map<String, Long> getObjectExperienceMap(BlockState state) {
        String skill = skill(state.getBlock().properties().tool());
        return skill == null ? Map.of() : Map.of(skill, 10L);
    }

    /** Its default requirement: a tool of tier t needs level 5t in its skill. */
    public boolean doesPlayerMeetReq(ServerPlayer player, ItemStack tool) {
        String skill = skill(tool.getItem().properties().tool());
        return skill == null || getXp(player).getOrDefault(skill, 0L) / 100 >= 5L * tool.getItem().properties().tier();
    }

    public void awardXP(ServerPlayer player, Map<String, Long> award) {
        award.forEach((skill, amount) -> {
            getXp(player).merge(skill, amount, Long::sum);
            player.displayClientMessage(Component.literal("+" + amount + " " + skill + " XP (pmmo)"), true);
        });
    }

    /** The player's XP per skill; a level is 100 XP. */
    public Map<String, Long> getXp(ServerPlayer player) {
        return xp.computeIfAbsent(player.getUUID(), id -> new HashMap<>());
    }

    private static String skill(String toolKind) {
        return toolKind == null ? null : SKILL_BY_TOOL.get(toolKind);
    }
}
