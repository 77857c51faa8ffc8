/*
 * Keeps a player's live talent effects in line with the talents stored by Mastery. For each
 * talent, set mirrors ownership as an entity tag and adjusts the matching attribute modifier,
 * mounted speed or oversized stacks. apply and resync then refresh equipment attributes and send
 * talent ids plus a progress snapshot to the client. On login the legacy import runs at HIGHEST
 * priority, before the normal join handler checks unlock and resyncs. Dimension changes, respawns
 * and datapack syncs resync too.
 */
package no.syrifen.stardewskills.mastery;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.network.MasteryTalentsPayload;
import no.syrifen.stardewskills.network.ProgressSnapshot;

/** Applies Mastery talent effects and keeps them in sync with the client. */
public final class MasteryEffects {
    static final ResourceLocation FORAGING_SPEED = StardewSkills.id("mastery_foraging_speed");
    static final ResourceLocation FISHING_SWIM = StardewSkills.id("mastery_fishing_swim");

    private MasteryEffects() {}

    public static void register(IEventBus bus) {
        // HIGHEST priority makes the import finish before onJoin reads Mastery state.
        bus.addListener(EventPriority.HIGHEST, (PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) LegacyMasteryMigration.importPlayer(player);
        });
        bus.addListener((PlayerEvent.PlayerLoggedInEvent event) -> onJoin(event.getEntity()));
        bus.addListener((PlayerEvent.PlayerChangedDimensionEvent event) -> resync(event.getEntity()));
        bus.addListener((PlayerEvent.PlayerRespawnEvent event) -> resync(event.getEntity()));
        bus.addListener((OnDatapackSyncEvent event) -> event.getRelevantPlayers().forEach(MasteryEffects::resync));
    }

    private static void onJoin(Player player) {
        if (player instanceof ServerPlayer server) {
            Mastery.checkUnlock(server);
            resync(server);
        }
    }

    /**
     * Rebuilds every talent from stored state. has() is false while Mastery is locked, so all
     * effects are removed then.
     */
    public static void resync(Player player) {
        if (!(player instanceof ServerPlayer server) || player instanceof FakePlayer) return;
        for (Talent talent : Talent.values()) {
            set(server, talent, Mastery.has(server, talent));
        }
        MasteryEnchantments.refreshEquipmentAttributes(server);
        sendToClient(server);
    }

    static void apply(ServerPlayer player, Talent talent, boolean active) {
        set(player, talent, active);
        MasteryEnchantments.refreshEquipmentAttributes(player);
        sendToClient(player);
    }

    private static void set(ServerPlayer player, Talent talent, boolean active) {
        // Read before the tag changes so losing Mighty Miner can be detected.
        boolean was = player.getTags().contains(talent.tag());
        if (active) player.addTag(talent.tag());
        else player.removeTag(talent.tag());

        switch (talent) {
            // ADD_MULTIPLIED_BASE with 0.1 adds 10% of base movement speed.
            case FORAGING -> modifier(player, Attributes.MOVEMENT_SPEED, FORAGING_SPEED, active,
                    ProgressionConfig.MASTERY_FORAGING_SPEED.get(), AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            // A multiplier of 1.5 adds 0.5. A multiplier of 1.0 or less gives an amount of zero or
            // below, so the modifier is removed.
            case FISHING -> modifier(player, MasteryAttributes.SWIM_BONUS, FISHING_SWIM, active,
                    ProgressionConfig.MASTERY_SWIM_MULTIPLIER.get() - 1.0, AttributeModifier.Operation.ADD_VALUE);
            case BORN_TO_RIDE -> MountedSpeed.update(player);
            case MIGHTY_MINER -> {
                // Losing Mighty Miner splits oversized stacks.
                if (was && !active) MightyMiner.splitOversizedStacks(player);
            }
            default -> {}
        }
    }

    private static void sendToClient(ServerPlayer player) {
        // Skipped when there is no connection or the client did not register the talents channel.
        if (player.connection == null
                || !player.connection.hasChannel(MasteryTalentsPayload.TYPE)) return;
        List<String> ids = new ArrayList<>();
        for (Talent talent : Talent.values()) {
            // Ids come from the tags just set, so the client sees what set applied.
            if (player.getTags().contains(talent.tag())) ids.add(talent.id());
        }
        PacketDistributor.sendToPlayer(player, new MasteryTalentsPayload(ids));
        ProgressSnapshot.send(player);
    }

    private static void modifier(
            ServerPlayer player,
            Holder<Attribute> attribute,
            ResourceLocation id,
            boolean active,
            double amount,
            AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        // The modifier is transient and not saved with the player, so join resync rebuilds it.
        // Reusing the same id replaces an earlier amount.
        if (active && amount > 0) {
            instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
        } else {
            instance.removeModifier(id);
        }
    }

}
