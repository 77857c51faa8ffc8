package no.syrifen.stardewskills;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import no.syrifen.stardewskills.mining.MultiBlockAction;
import no.syrifen.stardewskills.network.ProgressSnapshot;

/** Skill gates and xp awards read from the pack-rules table. */
public final class PackRules {
    /**
     * Loaded once at class initialisation; every lookup below reads this table.
     */
    private static final JsonObject RULES = read("pack-rules");

    private PackRules() {
    }

    /** Reads a progression JSON table from the mod's resources. */
    static JsonObject read(String name) {
        String resource = "/data/stardewskills/progression/" + name + ".json";
        // A missing resource fails with the resource path as the message.
        try (InputStream in = Objects.requireNonNull(PackRules.class.getResourceAsStream(resource), resource);
                InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }

    /** Whether breaking this block has an xp/BLOCK_BREAK entry. */
    static boolean givesBreakXp(ResourceLocation block) {
        return RULES.getAsJsonObject("xp/BLOCK_BREAK").has(block.toString());
    }

    /** Grants the {@code xp/<ACTION>} entry ("skill,amount") for this id, if there is one. */
    static void award(ServerPlayer player, String action, ResourceLocation item) {
        JsonElement entry = RULES.getAsJsonObject("xp/" + action).get(item.toString());
        if (entry == null) {
            return;
        }
        // Entry format is "skill,amount", e.g. "mining,3".
        String[] split = entry.getAsString().split(",");
        long amount = Long.parseLong(split[1]);
        // Inside a multi-block action of the same player and skill, the xp is deferred and diminished.
        MultiBlockAction batch = MultiBlockAction.current();
        // Deferral applies only to the same player instance and the same skill id. Other awards
        // are paid at once at full value.
        if (batch != null && batch.collectingXp() && batch.player == player
                && batch.skill.equals(split[0])) {
            // successfulBlocks() is read when the deferred task runs, so it reflects the final
            // block count of the action.
            batch.deferXp(() -> SkillProgress.addXp(
                    player, split[0], MultiBlockAction.diminished(amount, batch.successfulBlocks())));
        } else {
            SkillProgress.addXp(player, split[0], amount);
        }
    }

    /** Per-fish base xp, or 0 for a fish outside the table. */
    public static int fishXp(ItemStack stack) {
        JsonElement entry = RULES.getAsJsonObject("fish").get(itemId(stack).toString());
        return entry == null ? 0 : entry.getAsInt();
    }

    /** Fish predicate. Modded fish are recognised by their mods' item tags. */
    public static boolean isFish(ItemStack stack) {
        if (stack.is(ItemTags.FISHES)) {
            return true;
        }
        return stack.is(fishTag("tide:fish")) || stack.is(fishTag("tide:legendary_fish"))
                || stack.is(fishTag("stardew_fishing:legendary_fish"));
    }

    private static TagKey<Item> fishTag(String id) {
        return TagKey.create(Registries.ITEM, ResourceLocation.parse(id));
    }

    public static ResourceLocation itemId(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem());
    }

    /** The highest required level per skill across all of a stack's gates. */
    public static Map<Skill, Integer> equipmentRequirements(ItemStack stack) {
        EnumMap<Skill, Integer> result = new EnumMap<>(Skill.class);
        // Keeps the highest level per skill across actions. WEAR Combat 3 plus TOOL Combat 5
        // yields Combat 5.
        for (String action : List.of("WEAR", "WEAPON", "TOOL", "USE", "PLACE", "INTERACT")) {
            requirements(action, itemId(stack)).forEach((skill, level) -> result.merge(skill, level, Math::max));
        }
        return result;
    }

    public static boolean mayWear(Player player, ItemStack stack) {
        if (player.isCreative() || player.isSpectator()) {
            return true;
        }
        if (player instanceof ServerPlayer server) {
            return unmet(server, "WEAR", itemId(stack)) == null;
        }
        // On the client only the local player is gated, using the synced snapshot.
        if (!player.isLocalPlayer()) {
            return true;
        }
        CompoundTag data = ProgressSnapshot.local();
        return requirements("WEAR", itemId(stack)).entrySet().stream()
                .allMatch(e -> Skill.level(data.getLong(e.getKey().id())) >= e.getValue());
    }

    /** First unmet requirement for the action, as "Title level", or null when met. */
    static String unmet(ServerPlayer player, String action, ResourceLocation item) {
        if (player.isCreative() || player.isSpectator()) {
            return null;
        }
        // EnumMap iterates in Skill declaration order, which fixes which unmet requirement is
        // reported first.
        for (Map.Entry<Skill, Integer> entry : requirements(action, item).entrySet()) {
            if (SkillProgress.level(player, entry.getKey()) < entry.getValue()) {
                return entry.getKey().title() + " " + entry.getValue();
            }
        }
        return null;
    }

    private static Map<Skill, Integer> requirements(String action, ResourceLocation item) {
        JsonElement entry = RULES.getAsJsonObject("req/" + action).get(item.toString());
        if (entry == null) {
            return Map.of();
        }
        EnumMap<Skill, Integer> result = new EnumMap<>(Skill.class);
        String[] split = entry.getAsString().split(",");
        // Reads "skill,level" pairs; a trailing unpaired token is ignored. Unknown skills and
        // levels of 0 or less are dropped. A non-numeric level throws.
        for (int i = 0; i + 1 < split.length; i += 2) {
            Skill skill = Skill.byId(split[i].trim());
            int level = Integer.parseInt(split[i + 1].trim());
            if (skill != null && level > 0) {
                result.put(skill, level);
            }
        }
        return result;
    }
}
