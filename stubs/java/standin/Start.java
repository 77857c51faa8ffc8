// Stand-in for the game's own input handling: the example start, which plays the player's part line by line.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.bonker.stardewfishing.common.FishingHookLogic;
import com.li64.tide.data.rods.CustomRodManager;
import com.li64.tide.registries.entities.misc.fishing.TideFishingHook;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

/**
 * Reads stdin line by line and turns each line into a direct call on the server, the player, the
 * level or the client, with no game loop running between lines. Game time moves only on a tick
 * line, which ticks the server and then the client once per count. The running game ticks each
 * side on its own, twenty times a second.
 */
public final class Start {
    private Start() {
    }

    /** Options: --server, --mods id,id, --dir DIR; then one input line per player action from stdin. */
    public static void main(String[] args) throws Exception {
        boolean server = false;
        Set<String> mods = Set.of();
        Path dir = Path.of("run");
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--server" -> server = true;
                case "--mods" -> mods = Set.of(args[++i].split(","));
                case "--dir" -> dir = Path.of(args[++i]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Loader.boot(new Loader.Options(server, mods, dir));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            execute(line);
        }
        Loader.shutdown();
    }

    /** Runs one input line through the game's own steps; what the player sees goes to ServerPlayer.OUTPUT. */
    public static void execute(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        Map<Path, Long> files = files();
        try {
            run(line);
        } catch (Exception e) {
            ServerPlayer.OUTPUT.accept("[error] " + e);
        }
        MinecraftServer server = Loader.server();
        server.runPendingTasks();
        files().forEach((file, time) -> {
            if (!time.equals(files.get(file))) {
                ServerPlayer.OUTPUT.accept("[file] " + FMLPaths.GAMEDIR.get().relativize(file));
            }
        });
    }

    private static void run(String line) throws Exception {
        MinecraftServer server = Loader.server();
        ServerPlayer player = Loader.player();
        ServerLevel level = player.serverLevel();
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            return;
        }
        String[] a = line.split("\\s+");
        ItemStack held = player.getMainHandItem();
        switch (a[0]) {
            case "tab" -> {
                // Suggestions come straight from the server's dispatcher, with no round trip from
                // a client.
                String partial = line.substring(line.indexOf('/') + 1);
                var parse = server.getCommands().getDispatcher().parse(partial, player.createCommandSourceStack());
                List<String> words = server.getCommands().getDispatcher().getCompletionSuggestions(parse).join()
                        .getList().stream().map(Suggestion::getText).toList();
                ServerPlayer.OUTPUT.accept("[suggestions] " + String.join(" ", words));
            }
            case "set" -> level.setBlock(pos(a, 1), state(a[4]), 3);
            case "mode" -> player.setGameMode(GameType.byName(a[1]));
            case "perm" -> server.getPlayerList().op(player, Integer.parseInt(a[1]));
            case "hold" -> {
                ItemStack stack = stack(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
                if (a.length > 3) {
                    // A rod with a Tide accessory fitted, as Tide's rod screen would fit it.
                    CustomRodManager.setHook(stack, stack(a[3], 1));
                }
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            }
            case "enchant" -> held.enchant(Enchantments.holder(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(a[1]))),
                    Integer.parseInt(a[2]));
            case "wear" -> player.setItemSlot(EquipmentSlot.byName(a[1]), stack(a[2], 1));
            case "sneak" -> player.setShiftKeyDown(a[1].equals("on"));
            case "look" -> {
                player.setXRot(a[1].equals("down") ? 90 : a[1].equals("up") ? -90 : 0);
                Direction facing = Direction.byName(a[1]);
                if (facing != null && facing.getAxis() != Direction.Axis.Y) {
                    player.setYRot(List.of(Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST).indexOf(facing) * 90);
                }
            }
            case "water" -> player.setInWater(a[1].equals("on"));
            case "spawn" -> {
                Entity entity = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[1])).create(level);
                entity.setCustomName(Component.literal(a[2]));
                entity.setPos(player.getX() + 1, player.getY(), player.getZ());
                if (a.length > 3 && entity instanceof AgeableMob mob) {
                    mob.setAge(-24000);
                }
                level.addFreshEntity(entity);
            }
            case "ride" -> player.startRiding(entity(level, a[1]));
            case "dismount" -> player.stopRiding();
            case "break" -> player.gameMode.destroyBlock(pos(a, 1));
            case "leftclick" -> ServerPlayer.OUTPUT.accept("[dig speed] " + player.gameMode.startDestroy(pos(a, 1)));
            case "place" -> BlockItem.place(player, level, pos(a, 1), state(a[4]));
            // The hit point passed is the world origin, not a point on the clicked face, so code
            // that reads the click location sees (0, 0, 0).
            case "use" -> player.gameMode.useItemOn(player, level, held, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.ZERO, Direction.UP, pos(a, 1), false));
            case "useitem" -> player.gameMode.useItem(player, level, held, InteractionHand.MAIN_HAND);
            case "interact" -> player.interactOn(entity(level, a[1]), InteractionHand.MAIN_HAND);
            case "breed" -> {
                Animal mother = (Animal) entity(level, a[1]);
                Animal father = (Animal) entity(level, a[2]);
                // Love mode is set and the child is made at once, with no feeding and no wait for
                // the pair to meet as vanilla breeding goals need.
                mother.setInLove(player);
                father.setInLove(player);
                mother.spawnChildFromBreeding(level, father);
            }
            case "attack" -> player.attack(entity(level, a[1]));
            case "hurt" -> player.hurt(player.damageSources().generic(), Float.parseFloat(a[1]));
            case "fish" -> fish(player, Arrays.asList(a).subList(1, a.length));
            case "grow" -> {
                BlockState state = level.getBlockState(pos(a, 1));
                state.getBlock().growStep(state, level, pos(a, 1));
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    server.tick();
                    if (FMLEnvironment.dist.isClient()) {
                        Minecraft.getInstance().tick();
                    }
                }
            }
            case "relog" -> {
                server.getPlayerList().remove(player);
                if (FMLEnvironment.dist.isClient()) {
                    Minecraft.getInstance().disconnect();
                }
                Loader.login();
            }
            case "respawn" -> server.getPlayerList().respawn(player, false, Entity.RemovalReason.KILLED);
            // The player keeps the same coordinates, without the scaling by eight that a nether
            // portal applies.
            case "dim" -> player.teleportTo(server.getLevel(a[1].equals("nether") ? Level.NETHER : Level.OVERWORLD),
                    player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
            // Only the sync event is posted, with a null player as NeoForge posts it when a reload
            // reaches all players; no data pack is reloaded.
            case "reload" -> NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
            case "attr" -> {
                var attribute = BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.parse(a[1])).orElseThrow();
                String client = FMLEnvironment.dist.isClient()
                        ? " (client " + Minecraft.getInstance().player.getAttributeValue(attribute) + ")" : "";
                ServerPlayer.OUTPUT.accept("[attr] " + a[1] + " = " + player.getAttributeValue(attribute) + client);
            }
            case "inv" -> {
                List<String> stacks = new ArrayList<>();
                for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                    if (!player.getInventory().getItem(slot).isEmpty()) {
                        stacks.add(slot + ": " + player.getInventory().getItem(slot));
                    }
                }
                ServerPlayer.OUTPUT.accept("[inv] " + String.join(", ", stacks));
            }
            default -> client(a, line);
        }
    }

    /** The client's part: keys, jump, screens, pictures and tooltips (the integrated game only). */
    private static void client(String[] a, String line) {
        if (!FMLEnvironment.dist.isClient()) {
            throw new IllegalStateException("No client on a dedicated server: " + a[0]);
        }
        switch (a[0]) {
            case "key" -> ClientShots.key(a[1]);
            case "jump" -> Minecraft.getInstance().player.input.jumping = a[1].equals("on");
            case "screen" -> ClientShots.openConfig();
            case "click" -> ClientShots.click(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "type" -> ClientShots.type(line.substring(5));
            case "shot" -> ClientShots.shot(FMLPaths.GAMEDIR.get().resolve(a[1]));
            case "close" -> ClientShots.close();
            case "tooltip" -> ClientShots.tooltip().forEach(tip -> ServerPlayer.OUTPUT.accept("[tooltip] " + tip));
            default -> throw new IllegalArgumentException("Unknown input " + a[0]);
        }
    }

    /**
     * Casts the held rod (through the item-use steps), prints the lure wait, then reels in the given catch:
     * with stardew_fishing through its minigame's reward step ("chest" first wins a treasure chest), with
     * tide as Tide's hook.
     */
    private static void fish(ServerPlayer player, List<String> words) {
        ItemStack rod = player.getMainHandItem();
        ServerLevel level = player.serverLevel();
        player.gameMode.useItem(player, level, rod, InteractionHand.MAIN_HAND);
        if (player.fishing == null) {
            ServerPlayer.OUTPUT.accept("[fishing] no cast");
            return;
        }
        if (ModList.get().isLoaded("tide")) {
            player.fishing.discard();
            new TideFishingHook(player, level, 0, 0, rod);
        }
        // The lure wait is only printed and never waited out, and the catch is exactly the named
        // items rather than a fishing loot-table roll.
        ServerPlayer.OUTPUT.accept("[lure wait] " + player.fishing.lureWait() + " ticks");
        boolean chest = !words.isEmpty() && words.getFirst().equals("chest");
        List<ItemStack> catches = new ArrayList<>(words.stream().skip(chest ? 1 : 0).map(id -> stack(id, 1)).toList());
        if (ModList.get().isLoaded("stardew_fishing")) {
            FishingHookLogic.startStardewMinigame(player);
            FishingHookLogic.finish(player, catches, chest);
        } else {
            player.fishing.retrieve(rod, catches);
        }
    }

    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown item " + id)), count);
    }

    /** A block state as written in commands: id[key=value,...]. */
    private static BlockState state(String text) {
        int bracket = text.indexOf('[');
        String id = bracket < 0 ? text : text.substring(0, bracket);
        BlockState state = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown block " + id)).defaultBlockState();
        if (bracket >= 0) {
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                String[] kv = pair.split("=");
                state = with(state, state.getBlock().getStateDefinition().getProperty(kv[0]), kv[1]);
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value).orElseThrow());
    }

    private static Entity entity(ServerLevel level, String name) {
        return level.entities().stream().filter(e -> !e.isRemoved() && e.getName().getString().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No entity named " + name));
    }

    /** Modification times of the files under config/ and world/, so a line's written files can be named. */
    private static Map<Path, Long> files() {
        Map<Path, Long> times = new HashMap<>();
        for (String folder : List.of("config", "world")) {
            Path root = FMLPaths.GAMEDIR.get().resolve(folder);
            if (Files.isDirectory(root)) {
                try (Stream<Path> walk = Files.walk(root)) {
                    walk.filter(Files::isRegularFile).forEach(file -> times.put(file, file.toFile().lastModified()));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return times;
    }
}
