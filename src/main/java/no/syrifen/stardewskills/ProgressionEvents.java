/*
 * Connects game events to a skill progression system. Listeners at HIGHEST priority cancel
 * breaking, using, placing, attacking or wearing when PackRules reports an unmet requirement.
 * Award listeners run at LOWEST priority, so cancellations by other handlers are already visible
 * to them. Breaks and placements are confirmed one tick later through a TickTask. PlacedBlocks
 * remembers who placed trackable blocks so that the placer earns no break XP from them. Skill
 * levels drive passive perks, and ModList checks swap compat handlers for VanillaFallbacks paths.
 */
package no.syrifen.stardewskills;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import no.syrifen.stardewskills.compat.ChaptersProgress;
import no.syrifen.stardewskills.compat.FoodQuality;
import no.syrifen.stardewskills.compat.PmmoMigration;
import no.syrifen.stardewskills.compat.QuestStages;
import no.syrifen.stardewskills.compat.StardewFishing;
import no.syrifen.stardewskills.compat.TideFishing;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.mining.MultiBlockAction;
import no.syrifen.stardewskills.mining.VeinMining;
import no.syrifen.stardewskills.network.ProgressSnapshot;

final class ProgressionEvents {

    private ProgressionEvents() {}

    /**
     * Each restriction listener is registered at HIGHEST and each award listener at LOWEST, so a
     * denial happens before any XP is granted. On login the PMMO import runs before the perk
     * refresh, so imported levels are reflected in tags and attributes right away. Animal feeding
     * uses the husbandry compat handler when that mod is loaded and the vanilla fallback
     * otherwise.
     */
    static void register(IEventBus bus) {
        bus.addListener(EventPriority.HIGHEST, ProgressionEvents::restrictBreak);
        bus.addListener(EventPriority.LOWEST, ProgressionEvents::broken);
        bus.addListener(EventPriority.HIGHEST, ProgressionEvents::useItem);
        bus.addListener(EventPriority.HIGHEST, ProgressionEvents::useBlock);
        bus.addListener(EventPriority.LOWEST, ProgressionEvents::harvest);
        bus.addListener(EventPriority.HIGHEST, ProgressionEvents::place);
        bus.addListener(ProgressionEvents::oreWarning);
        bus.addListener(ProgressionEvents::shieldBlock);
        bus.addListener(EventPriority.HIGHEST, ProgressionEvents::restrictWeapon);
        bus.addListener(EventPriority.LOWEST, ProgressionEvents::kill);
        bus.addListener(EventPriority.LOWEST, ProgressionEvents::breed);
        bus.addListener(EventPriority.LOWEST, ProgressionEvents::fish);
        bus.addListener(ProgressionEvents::damageBoost);
        bus.addListener(ProgressionEvents::breakSpeed);
        bus.addListener(ProgressionEvents::critical);
        bus.addListener(ProgressionEvents::tick);
        bus.addListener(ProgressionEvents::cropDrops);
        bus.addListener(EventPriority.HIGHEST, (PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                PmmoMigration.importPlayer(player);
                refreshSkillPerks(player);
            }
        });
        bus.addListener((PlayerEvent.PlayerRespawnEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                refreshSkillPerks(player);
            }
        });
        if (ModList.get().isLoaded("stardew_fishing")) {
            StardewFishing.register(bus);
        }
        if (ModList.get().isLoaded("animalhusbandry")) {
            AnimalExperience.register(bus);
        } else {
            bus.addListener(EventPriority.LOWEST, VanillaFallbacks::feedAnimal);
        }
    }

    /**
     * Passing true to displayClientMessage shows the text on the action bar rather than in chat.
     * The message reads "Requires " followed by whatever requirement text PackRules returned.
     */
    private static void deny(ServerPlayer player, ICancellableEvent event, String unmet) {
        event.setCanceled(true);
        player.displayClientMessage(Component.literal("Requires " + unmet), true);
    }

    /**
     * Only crops broken by a real player are handled. When quality_food is loaded, every drop gets
     * a quality upgrade. Otherwise each drop that counts as produce asks
     * VanillaFallbacks.extraCrop separately whether to add one extra item.
     */
    private static void cropDrops(BlockDropsEvent event) {
        if (!(event.getBreaker() instanceof ServerPlayer player) || player instanceof FakePlayer
                || !Milestones.isCrop(event.getState())) {
            return;
        }
        for (ItemEntity drop : event.getDrops()) {
            ItemStack stack = drop.getItem();
            if (ModList.get().isLoaded("quality_food")) {
                FoodQuality.upgradeCrop(player, stack);
            } else if (Milestones.isProduce(event.getState(), stack) && VanillaFallbacks.extraCrop(player)) {
                stack.grow(1);
            }
        }
    }

    /**
     * Checks the main-hand item against TOOL rules, so a restricted tool cannot break any block at
     * all.
     */
    private static void restrictBreak(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        String unmet = PackRules.unmet(player, "TOOL", PackRules.itemId(player.getMainHandItem()));
        if (unmet != null) {
            deny(player, e, unmet);
        }
    }

    /**
     * Creative players and fake players earn nothing. The position is made immutable because the
     * lambdas below read it after this event returns.
     */
    private static void broken(BlockEvent.BreakEvent e) {
        if (!(e.getPlayer() instanceof ServerPlayer player) || player instanceof FakePlayer
                || player.isCreative() || !(e.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(e.getState().getBlock());
        BlockPos pos = e.getPos().immutable();
        BlockState state = e.getState();
        // Cancellation is checked again inside the runnable because it may run a tick later. The
        // placed-block record is removed on every award, so a later block at the same spot starts
        // untracked. XP is withheld only when the breaker is the player who placed the block;
        // blocks placed by someone else still pay out.
        Runnable award = () -> {
            if (e.isCanceled()) {
                return;
            }
            UUID owner = PlacedBlocks.get(level).remove(pos);
            if (!player.getUUID().equals(owner)) {
                PackRules.award(player, "BLOCK_BREAK", id);
            }
            Milestones.broken(player, level, pos, state, id, owner != null);
        };
        // While a MultiBlockAction is active, the award runs at once. Otherwise it is deferred to
        // a TickTask and runs only if the block at pos has changed, which shows the break really
        // happened.
        if (MultiBlockAction.active()) {
            award.run();
        } else {
            player.server.tell(new TickTask(player.server.getTickCount(), () -> {
                if (!level.getBlockState(pos).is(state.getBlock())) {
                    award.run();
                }
            }));
        }
    }

    private static void useItem(PlayerInteractEvent.RightClickItem e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        String unmet = itemUseRequirement(player, e.getItemStack());
        if (unmet == null) {
            return;
        }
        // Both the FAIL result and the cancel are set, so the item use does not go ahead.
        e.setCancellationResult(InteractionResult.FAIL);
        deny(player, e, unmet);
    }

    /**
     * The checks run in order: USE, then WEAR, then TOOL for the two quark throwables, then the
     * USE rule of any Tide hook fitted to the item. The first non-null requirement is returned;
     * null means the use is allowed.
     */
    private static String itemUseRequirement(ServerPlayer player, ItemStack stack) {
        ResourceLocation id = PackRules.itemId(stack);
        String unmet = PackRules.unmet(player, "USE", id);
        if (unmet == null) {
            unmet = PackRules.unmet(player, "WEAR", id);
        }
        if (unmet == null && (id.toString().equals("quark:pickarang") || id.toString().equals("quark:flamerang"))) {
            unmet = PackRules.unmet(player, "TOOL", id);
        }
        if (unmet == null && ModList.get().isLoaded("tide")) {
            ItemStack hook = TideFishing.fittedHook(stack);
            if (!hook.isEmpty()) {
                unmet = PackRules.unmet(player, "USE", PackRules.itemId(hook));
            }
        }
        return unmet;
    }

    /**
     * Right-clicking a block is checked against USE on the target block, INTERACT on the held
     * item, the item's own use rules, and PLACE on the held item. A held block whose placement is
     * restricted is therefore refused at the click itself.
     */
    private static void useBlock(PlayerInteractEvent.RightClickBlock e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = e.getItemStack();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(e.getLevel().getBlockState(e.getPos()).getBlock());
        String unmet = PackRules.unmet(player, "USE", id);
        if (unmet == null) {
            unmet = PackRules.unmet(player, "INTERACT", PackRules.itemId(stack));
        }
        if (unmet == null) {
            unmet = itemUseRequirement(player, stack);
        }
        if (unmet == null) {
            unmet = PackRules.unmet(player, "PLACE", PackRules.itemId(stack));
        }
        if (unmet != null) {
            e.setCancellationResult(InteractionResult.FAIL);
            deny(player, e, unmet);
        }
    }

    /**
     * Registered at LOWEST so restriction listeners act first. When Milestones.harvest reports
     * that it handled the click, the SUCCESS result plus the cancel stop the normal block
     * interaction.
     */
    private static void harvest(PlayerInteractEvent.RightClickBlock e) {
        if (!(e.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer
                || player.isCreative() || player.isSpectator()
                || !Milestones.harvest(player, e.getPos(), e.getItemStack())) {
            return;
        }
        e.setCancellationResult(InteractionResult.SUCCESS);
        e.setCanceled(true);
    }

    /**
     * Restricted placements are denied immediately. Otherwise the owner is recorded one tick
     * later, and only if the placement was not cancelled and the block is really there.
     */
    private static void place(BlockEvent.EntityPlaceEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer player) || !(e.getLevel() instanceof ServerLevel level)) {
            return;
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(e.getPlacedBlock().getBlock());
        String unmet = PackRules.unmet(player, "PLACE", id);
        if (unmet != null) {
            deny(player, e, unmet);
            return;
        }
        // Blocks that give no break XP and are not gatherable are never tracked, which keeps the
        // PlacedBlocks data small.
        if (!PackRules.givesBreakXp(id) && !Milestones.isGatherable(id)) {
            return;
        }
        BlockPos pos = e.getPos().immutable();
        player.server.tell(new TickTask(player.server.getTickCount(), () -> {
            if (!e.isCanceled() && level.getBlockState(pos).is(e.getPlacedBlock().getBlock())) {
                PlacedBlocks.get(level).add(pos, player.getUUID());
            }
        }));
    }

    /**
     * The weapon is the damage source's weapon item when there is one. For non-arrow damage
     * without one, the main-hand item is used instead. An arrow with no weapon item escapes the
     * WEAPON check.
     */
    private static void restrictWeapon(LivingIncomingDamageEvent e) {
        if (!(e.getSource().getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack weapon = e.getSource().getWeaponItem();
        if (weapon == null && !(e.getSource().getDirectEntity() instanceof AbstractArrow)) {
            weapon = player.getMainHandItem();
        }
        if (weapon == null) {
            return;
        }
        String unmet = PackRules.unmet(player, "WEAPON", PackRules.itemId(weapon));
        if (unmet != null) {
            deny(player, e, unmet);
        }
    }

    /**
     * Warns only on the START of a left click, and only for blocks that need the correct tool, are
     * vein-mining eligible, and cannot be harvested with the held item.
     */
    private static void oreWarning(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START
                || !(event.getEntity() instanceof ServerPlayer player) || player.isCreative()) {
            return;
        }
        BlockState state = player.level().getBlockState(event.getPos());
        if (state.requiresCorrectToolForDrops() && VeinMining.eligible(state)
                && !player.getMainHandItem().isCorrectToolForDrops(state)) {
            player.displayClientMessage(Component.literal("A suitable pickaxe is needed for this ore to drop."), true);
        }
    }

    /**
     * If the player may not wear the item being used, such as a raised shield, the block is undone
     * and the damage goes through.
     */
    private static void shieldBlock(LivingShieldBlockEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && !PackRules.mayWear(player, player.getUseItem())) {
            event.setBlocked(false);
        }
    }

    /**
     * Combat levels 3 to 6 add 5% damage and level 7 or higher adds 10%. For example, 8 damage at
     * level 7 becomes 8.8.
     */
    private static void damageBoost(LivingDamageEvent.Pre e) {
        if (!(e.getSource().getEntity() instanceof ServerPlayer player)) {
            return;
        }
        int level = SkillProgress.level(player, Skill.COMBAT);
        if (level >= 3) {
            e.setNewDamage(e.getNewDamage() * (level >= 7 ? 1.10f : 1.05f));
        }
    }

    /**
     * Deaths of players award nothing. Kill credit is tried first, then the damage source's
     * entity. At Combat 9 or higher, each kill also grants 120 ticks of Regeneration, about six
     * seconds.
     */
    private static void kill(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer) {
            return;
        }
        LivingEntity killer = e.getEntity().getKillCredit();
        if (!(killer instanceof ServerPlayer)) {
            killer = e.getSource().getEntity() instanceof ServerPlayer direct ? direct : null;
        }
        if (killer instanceof ServerPlayer player && !(player instanceof FakePlayer)) {
            PackRules.award(player, "KILL", BuiltInRegistries.ENTITY_TYPE.getKey(e.getEntity().getType()));
            if (SkillProgress.level(player, Skill.COMBAT) >= 9) {
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120));
                player.displayClientMessage(Component.literal("Second Wind!"), true);
            }
        }
    }

    /**
     * Nothing is awarded when no child was produced. BREED XP is keyed by the type of the first
     * parent.
     */
    private static void breed(BabyEntitySpawnEvent e) {
        if (!(e.getCausedByPlayer() instanceof ServerPlayer player) || e.getChild() == null) {
            return;
        }
        PackRules.award(player, "BREED", BuiltInRegistries.ENTITY_TYPE.getKey(e.getParentA().getType()));
        if (!ModList.get().isLoaded("animalhusbandry")) {
            VanillaFallbacks.rancher(player, e.getChild());
        }
    }

    /**
     * The bonus stack comes from Stardew Fishing or from the vanilla fallback. It counts as a
     * doubling only if that exact stack object is among the drops, and it earns no XP itself. The
     * hook multiplier and the doubling apply to normal XP only, never to the quality bonus.
     * Example: drops worth 10 and 20 with a hook bonus of 0.5 give round(30 × 1.5) = 45; doubled,
     * that is 90, plus the quality bonus.
     */
    private static void fish(ItemFishedEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        boolean tideHook = ModList.get().isLoaded("tide") && TideFishing.hasXpHook(player, e.getHookEntity());
        ItemStack extra = ModList.get().isLoaded("stardew_fishing")
                ? StardewFishing.takeBonus(e.getHookEntity())
                : VanillaFallbacks.fishingRewards(player, e);
        boolean doubled = extra != null && e.getDrops().stream().anyMatch(stack -> stack == extra);
        long normal = 0;
        long qualityBonus = 0;
        for (ItemStack stack : e.getDrops()) {
            if (stack == extra) {
                continue;
            }
            int base = PackRules.fishXp(stack);
            normal += base;
            if (base > 0 && ModList.get().isLoaded("quality_food")) {
                qualityBonus += FoodQuality.fishingBonus(stack, base);
            }
        }
        double hook = 1.0 + ProgressionConfig.FISHING_HOOK_XP_BONUS.get();
        if (tideHook) {
            normal = Math.round(normal * hook);
        }
        SkillProgress.addXp(player, Skill.FISHING, (doubled ? normal * 2 : normal) + qualityBonus);
    }

    /**
     * Runs on both the client and the server. A tool that can dig as a pickaxe or a shovel counts
     * as Mining before any axe check. Axes count as Foraging, and other items get no bonus. The 5%
     * and 10% tiers match the damage boost.
     */
    private static void breakSpeed(PlayerEvent.BreakSpeed e) {
        Player player = e.getEntity();
        ItemStack tool = player.getMainHandItem();
        Skill skill;
        if (tool.canPerformAction(ItemAbilities.PICKAXE_DIG) || tool.canPerformAction(ItemAbilities.SHOVEL_DIG)) {
            skill = Skill.MINING;
        } else if (tool.canPerformAction(ItemAbilities.AXE_DIG)) {
            skill = Skill.FORAGING;
        } else {
            return;
        }
        // Servers use the stored progress; clients predict from the synced snapshot.
        int level = player instanceof ServerPlayer server
                ? SkillProgress.level(server, skill)
                : Skill.level(ProgressSnapshot.local().getLong(skill.id()));
        if (level >= 3) {
            e.setNewSpeed(e.getNewSpeed() * (level >= 7 ? 1.10f : 1.05f));
        }
    }

    /**
     * At Combat 5 or higher, a non-critical hit has a 10% chance to become critical. Its
     * multiplier is raised to at least 1.5.
     */
    private static void critical(CriticalHitEvent e) {
        if (e.getEntity() instanceof ServerPlayer player
                && SkillProgress.level(player, Skill.COMBAT) >= 5
                && !e.isCriticalHit() && player.getRandom().nextFloat() < 0.10f) {
            e.setCriticalHit(true);
            e.setDamageMultiplier(Math.max(1.5f, e.getDamageMultiplier()));
        }
    }

    /**
     * The felling tag is synced every 40 ticks, even in creative. Armor and offhand checks run
     * every 10 ticks for survival players only.
     */
    private static void tick(PlayerTickEvent.Post e) {
        if (!(e.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer) {
            return;
        }
        if (player.tickCount % 40 == 0) {
            syncFelling(player);
        }
        if (player.isCreative() || player.isSpectator() || player.tickCount % 10 != 0) {
            return;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!slot.isArmor() && slot != EquipmentSlot.OFFHAND) {
                continue;
            }
            ItemStack equipped = player.getItemBySlot(slot);
            if (equipped.isEmpty()) {
                continue;
            }
            String unmet = PackRules.unmet(player, "WEAR", PackRules.itemId(equipped));
            if (unmet != null) {
                // If the inventory is full, the item stays equipped. The reminder then shows every
                // 80 ticks, because this code runs only on ticks that are multiples of 10.
                int freeSlot = player.getInventory().getFreeSlot();
                if (freeSlot < 0) {
                    if (player.tickCount % 80 == 0) {
                        player.displayClientMessage(Component.literal("Requires " + unmet
                                + ". Make room in your inventory to remove it."), true);
                    }
                    continue;
                }
                player.setItemSlot(slot, ItemStack.EMPTY);
                player.getInventory().setItem(freeSlot, equipped);
                player.displayClientMessage(Component.literal("Requires " + unmet), true);
            }
        }
    }

    /**
     * The tag is also removed below level 9, so it follows the level when it drops.
     */
    private static void syncFelling(ServerPlayer player) {
        if (SkillProgress.level(player, Skill.FORAGING) >= 9) {
            player.addTag("foraging_9");
        } else {
            player.removeTag("foraging_9");
        }
    }

    /**
     * Fishing 3 to 6 adds 3.6 to the bar size and level 7 or higher adds 7.2. Lower levels remove
     * the modifier.
     */
    static void refreshSkillPerks(ServerPlayer player) {
        syncFelling(player);
        int fishing = SkillProgress.level(player, Skill.FISHING);
        updateAttribute(player, "stardew_fishing:bar_size", fishing >= 7 ? 7.2 : fishing >= 3 ? 3.6 : 0.0);
        if (ModList.get().isLoaded("chapters")) {
            ChaptersProgress.sync(player);
        }
        // Grant a quest stage once every skill has reached each threshold.
        if (player.connection != null && !(player instanceof FakePlayer)) {
            // Starting at MAX_LEVEL lets Math.min find the lowest level across all skills. For
            // example, levels 4, 3, 5, 2 and 7 give 2, so only the stage for threshold 2 is
            // granted.
            int lowest = Skill.MAX_LEVEL;
            for (Skill skill : Skill.values()) {
                lowest = Math.min(lowest, SkillProgress.level(player, skill));
            }
            for (int threshold : new int[] {2, 3, 10}) {
                if (lowest >= threshold) {
                    QuestStages.add(player, "sp_tut.skills.all" + threshold);
                }
            }
        }
    }

    /**
     * Does nothing if the attribute is not registered or the player lacks it. The modifier always
     * uses the id skill_perk, so repeated calls replace it instead of stacking. It is transient,
     * so it is not saved, which is why the refresh runs on login and respawn.
     */
    private static void updateAttribute(ServerPlayer player, String attribute, double value) {
        ResourceKey<Attribute> key = ResourceKey.create(Registries.ATTRIBUTE, ResourceLocation.parse(attribute));
        BuiltInRegistries.ATTRIBUTE.getHolder(key).ifPresent(holder -> {
            AttributeInstance instance = player.getAttribute(holder);
            if (instance == null) {
                return;
            }
            ResourceLocation id = StardewSkills.id("skill_perk");
            if (value > 0) {
                instance.addOrUpdateTransientModifier(new AttributeModifier(id, value, AttributeModifier.Operation.ADD_VALUE));
            } else {
                instance.removeModifier(id);
            }
        });
    }
}
