/*
 * Answers whether a player has a talent. On the server it reads the player's tags, and on the
 * client it reads a static list that setLocal replaces whenever a talent list arrives.
 */
package no.syrifen.stardewskills.mastery;

import java.util.List;

import net.minecraft.world.entity.player.Player;

/** The talents in effect for a player on either side, for code shared by client and server. */
public final class ActiveTalents {
    /** The local player's talents as the last MasteryTalentsPayload listed them. */
    private static List<Talent> local = List.of();

    private ActiveTalents() {}

    public static boolean has(Player player, Talent talent) {
        // The server reads the tags MasteryEffects applies, the client its synced list.
        return player.level().isClientSide() ? local.contains(talent) : player.getTags().contains(talent.tag());
    }

    public static void setLocal(List<Talent> talents) {
        // List.copyOf gives an unmodifiable copy, so later changes to the caller's list do not
        // change what has reports.
        local = List.copyOf(talents);
    }
}
