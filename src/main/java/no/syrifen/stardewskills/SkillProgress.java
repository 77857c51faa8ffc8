/*
 * Keeps each player's skill XP as longs in a CompoundTag attachment keyed by skill id, serialized
 * with the tag codec and copied on death. Levels are never stored and are always derived from XP
 * through Skill.level. XP normally enters through addXp, which applies the configured difficulty,
 * and then goes to grantXp. grantXp either diverts the XP to mastery or clamps it to the max-level
 * threshold, announces level-ups and sends a ProgressSnapshot. register must be called on the mod
 * bus for PROGRESS to resolve.
 */
package no.syrifen.stardewskills;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.network.ProgressSnapshot;

/**
 * Per-player skill XP and levels, stored in a player attachment that is kept on death.
 */
public final class SkillProgress {
	private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
		DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, StardewSkills.MOD_ID);

	private static final Supplier<AttachmentType<CompoundTag>> PROGRESS = ATTACHMENTS.register(
		"progress", () -> AttachmentType.builder(CompoundTag::new)
			.serialize(CompoundTag.CODEC)
			.copyOnDeath()
			.build());

	private SkillProgress() {
	}

	static void register(IEventBus bus) {
		ATTACHMENTS.register(bus);
	}

	public static CompoundTag data(final ServerPlayer player) {
		return player.getData(PROGRESS);
	}

	public static long xp(final ServerPlayer player, final Skill skill) {
		// CompoundTag.getLong returns 0 for an absent key, so a player with no stored entry has 0
		// XP and is at whatever level Skill.level gives for 0.
		return data(player).getLong(skill.id());
	}

	public static int level(final ServerPlayer player, final Skill skill) {
		return Skill.level(xp(player, skill));
	}

	public static int level(final ServerPlayer player, final String skillId) {
		Skill skill = Skill.byId(skillId);
		// An unknown id reads as level 0 instead of failing.
		return skill == null ? 0 : level(player, skill);
	}

	public static void addXp(final ServerPlayer player, final String skillId, final long amount) {
		Skill skill = Skill.byId(skillId);
		// An unknown id is ignored without any message.
		if (skill != null)
			addXp(player, skill, amount);
	}

	/** Applies the configured XP difficulty multiplier before {@link #grantXp}. */
	public static void addXp(final ServerPlayer player, final Skill skill, final long amount) {
		if (player instanceof FakePlayer || player.isSpectator() || amount <= 0)
			return;
		long adjusted = switch (ProgressionConfig.XP_DIFFICULTY.get()) {
			// EASY doubles the amount and saturates at Long.MAX_VALUE where doubling would
			// overflow.
			case EASY -> amount > Long.MAX_VALUE / 2 ? Long.MAX_VALUE : amount * 2;
			case NORMAL -> amount;
			case HARD -> {
				// Odd amounts leave a half point that is carried over to the next odd grant
				String key = "half_xp_" + skill.id();
				boolean pending = data(player).getBoolean(key);
				boolean odd = (amount & 1L) != 0;
				if (odd)
					data(player).putBoolean(key, !pending);
				// The half-point flag lives in the same tag as the XP, under "half_xp_" plus the
				// skill id. Two grants of 3 give 1 (the flag turns on) and then 2 (the flag turns
				// off), for 3 of 6 in total. Even amounts never touch the flag, so 4 gives 2.
				yield amount / 2 + (odd && pending ? 1 : 0);
			}
		};
		grantXp(player, skill, adjusted);
	}

	/**
	 * Adds XP (capped at the max-level threshold) and announces level-ups;
	 * once mastery is unlocked the XP goes to mastery instead.
	 */
	static void grantXp(final ServerPlayer player, final Skill skill, final long amount) {
		if (player instanceof FakePlayer || player.isSpectator() || amount <= 0)
			return;
		// checkUnlock runs before the isUnlocked test, so any change it makes already applies to
		// this grant.
		Mastery.checkUnlock(player);
		if (Mastery.isUnlocked(player)) {
			Mastery.addXp(player, amount);
			ProgressSnapshot.send(player);
			return;
		}
		long before = xp(player, skill);
		long cap = Skill.threshold(Skill.MAX_LEVEL);
		// With a cap of 1000 and 950 stored, a grant of 200 adds only 50. Once the cap is reached,
		// max(0, ...) adds 0, and the early return skips both the write and the snapshot.
		long after = before + Math.min(amount, Math.max(0L, cap - before));
		if (after == before)
			return;
		data(player).putLong(skill.id(), after);
		int newLevel = Skill.level(after);
		if (newLevel > Skill.level(before)) {
			player.sendSystemMessage(Component.literal(skill.title() + " reached level "
				+ newLevel + "! " + SkillUnlocks.forSkill(skill).get(newLevel - 1)));
			ProgressionEvents.refreshSkillPerks(player);
			// Unlock is checked again here because level-ups are the only level changes in this
			// method.
			Mastery.checkUnlock(player);
		}
		ProgressSnapshot.send(player);
	}
}
