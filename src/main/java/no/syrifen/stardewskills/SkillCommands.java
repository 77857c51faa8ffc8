/*
 * Registers two Brigadier command trees and keeps no state of its own, reading and writing
 * everything through SkillProgress and Mastery. /skills prints each skill's level and XP to the
 * calling player, and its addxp subcommand lets an operator grant raw XP to a chosen player.
 * /mastery shows mastery level, points and one row of talents per tree, and its buy subcommand
 * spends a point. The rows from /mastery make buyable talents clickable, and a click runs
 * "/mastery buy <id>", so the display and the purchase go through the same command path.
 */
package no.syrifen.stardewskills;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.mastery.Talent;

/** /skills (with the addxp subcommand) and /mastery. */
final class SkillCommands {
	private SkillCommands() {
	}

	static void register(final RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.literal("skills")
			.executes(ctx -> {
				ServerPlayer player = ctx.getSource().getPlayerOrException();
				for (Skill skill : Skill.values()) {
					int level = SkillProgress.level(player, skill);
					// At MAX_LEVEL there is no next level, so the text is "Max". Below it, the XP
					// is the running total set against the next level's threshold, not progress
					// within the current level as /mastery shows it.
					String xp = level >= Skill.MAX_LEVEL
						? "Max"
						: (SkillProgress.xp(player, skill) + " / " + Skill.threshold(level + 1) + " XP");
					player.sendSystemMessage(Component.literal(
						skill.title() + " " + level + "/" + Skill.MAX_LEVEL + "  (" + xp + ")"));
				}
				return 1;
			})
			.then(Commands.literal("addxp")
				.requires(src -> src.hasPermission(2))
				.then(Commands.argument("player", EntityArgument.player())
					.then(Commands.argument("skill", StringArgumentType.word())
						.suggests((ctx, sb) -> {
							for (Skill skill : Skill.values())
								sb.suggest(skill.id());
							return sb.buildFuture();
						})
						.then(Commands.argument("xp", LongArgumentType.longArg(1))
							.executes(ctx -> {
								// Suggestions are only hints, and the word argument accepts any
								// text, so an unknown id reaches byId and the command fails with
								// 0.
								Skill skill = Skill.byId(StringArgumentType.getString(ctx, "skill"));
								if (skill == null) {
									ctx.getSource().sendFailure(Component.literal("Unknown skill."));
									return 0;
								}
								ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
								// Calls grantXp directly, so the difficulty multiplier that addXp
								// applies is skipped.
								SkillProgress.grantXp(target, skill, LongArgumentType.getLong(ctx, "xp"));
								return 1;
							}))))));

		event.getDispatcher().register(Commands.literal("mastery")
			.executes(ctx -> showMastery(ctx.getSource().getPlayerOrException()))
			.then(Commands.literal("buy")
				.then(Commands.argument("talent", StringArgumentType.word())
					.suggests((ctx, sb) -> {
						for (Talent talent : Talent.values())
							sb.suggest(talent.id());
						return sb.buildFuture();
					})
					.executes(ctx -> {
						ServerPlayer player = ctx.getSource().getPlayerOrException();
						Talent talent = Talent.byId(StringArgumentType.getString(ctx, "talent"));
						// An unknown id and a refused purchase both end in the same failure
						// message, which names the conditions buy checks.
						if (talent != null && Mastery.buy(player, talent)) {
							player.sendSystemMessage(Component.literal("Unlocked ").append(name(talent)));
							return 1;
						}
						ctx.getSource().sendFailure(Component.literal(
							"This talent requires an available talent point and any prerequisite talent."));
						return 0;
					}))));
	}

	private static Component name(Talent talent) {
		return Component.translatable("stardewskills.mastery.talent." + talent.id());
	}

	private static int showMastery(ServerPlayer player) {
		if (!Mastery.isUnlocked(player)) {
			player.sendSystemMessage(Component.translatable(
				"stardewskills.mastery.locked.hint", 10));
			return 1;
		}
		int level = Mastery.level(player);
		player.sendSystemMessage(Component.literal(
			"Mastery " + level + "/" + Mastery.MAX_LEVEL
				+ " | Talent points: " + Mastery.points(player)));
		// The cap has no next threshold. Progress is relative to the current level: thresholds
		// 1000 and 1500 with 1200 XP show "200 / 500".
		if (level < Mastery.MAX_LEVEL) {
			long base = Mastery.threshold(level);
			long next = Mastery.threshold(level + 1) - base;
			player.sendSystemMessage(Component.literal(
				(Mastery.xp(player) - base) + " / " + next + " XP to next level"));
		}
		for (Talent.Tree tree : Talent.Tree.values()) {
			MutableComponent line = Component.translatable(
				"stardewskills.mastery.tree." + tree.id()).append("  ");
			// Each tree row scans every talent and keeps those of this tree, so talents appear in
			// enum order.
			for (Talent talent : Talent.values()) {
				if (talent.tree() != tree)
					continue;
				boolean owned = Mastery.has(player, talent);
				// The same conditions colour the entry: green if owned, yellow if buyable, grey
				// otherwise. Only buyable entries get a click action, and the purchase is still
				// decided by Mastery.buy.
				boolean buyable = !owned && Mastery.points(player) > 0
					&& (talent.prerequisite() == null
						|| Mastery.has(player, talent.prerequisite()));
				line.append(Component.literal("[").append(name(talent)).append("] ")
					.withStyle(style -> {
						style = style.withColor(owned ? 0x66DD77
							: (buyable ? 0xFFCC55 : 0xAAAAAA))
							.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
								Component.translatable("stardewskills.mastery.talent."
									+ talent.id() + ".desc")));
						if (buyable)
							style = style.withClickEvent(new ClickEvent(
								ClickEvent.Action.RUN_COMMAND, "/mastery buy " + talent.id()));
						return style;
					}));
			}
			player.sendSystemMessage(line);
		}
		return 1;
	}
}
