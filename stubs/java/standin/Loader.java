// Stand-in for the NeoForge mod loader: builds the mod, fires the loading events, starts the server and logs the player in.
package standin;

import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class Loader {
    /** server: a dedicated server instead of the integrated game; mods: bridged mod ids counted as loaded. */
    public record Options(boolean server, Set<String> mods, Path gameDir) {
    }

    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static ModContainer container;
    private static MinecraftServer server;

    private Loader() {
    }

    /** Runs once per JVM: the mod's static state and the game bus live as long as it. */
    public static void boot(Options options) throws Exception {
        // 1. Registries, side, loaded mods and directories.
        Bootstrap.bootStrap();
        FMLEnvironment.dist = options.server() ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        FMLPaths.setGameDir(options.gameDir());
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        List<Class<?>> classes = annotatedClasses();
        Set<String> declared = declaredModIds();
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && declared.contains(c.getAnnotation(Mod.class).value()))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class declared in neoforge.mods.toml"));
        String modId = modClass.getAnnotation(Mod.class).value();
        Set<String> loaded = new HashSet<>(options.mods());
        loaded.addAll(List.of(modId, "minecraft", "neoforge"));
        ModList.setLoaded(loaded);

        // 2. The mod's constructor wires its listeners and configs.
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(modId);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);

        // 3. Static subscribers of the mod for this side, then the loaded bridged mods' own.
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) {
                NeoForge.EVENT_BUS.register(c);
            }
        }
        Bridges.register(loaded);

        // 4. Mod-bus loading events, in the game's order.
        modBus.post(new RegisterEvent(Registries.ATTRIBUTE));
        modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES));
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.dist.isClient()) {
            modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
        }
        modBus.post(new FMLLoadCompleteEvent()).runEnqueuedWork();

        // 5. The server with its worlds and commands.
        server = new MinecraftServer(FMLPaths.GAMEDIR.get());
        ServerLifecycleHooks.setCurrentServer(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));

        // 6. The player joins.
        login();
    }

    /** Step 6 of the boot; the example's relog calls it again after PlayerList.remove. */
    public static ServerPlayer login() {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Player");
        server.getPlayerList().op(player, 4);
        server.getPlayerList().placeNewPlayer(player);
        if (FMLEnvironment.dist.isClient()) {
            Minecraft.start(server, player);
            // Payloads sent during login reach the client once its player exists.
            NetworkRegistry.flushToClient();
        }
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), player));
        return player;
    }

    /** Logs the player out (saving their data) and saves the world. */
    public static void shutdown() {
        ServerPlayer player = player();
        if (player != null) {
            server.getPlayerList().remove(player);
        }
        server.stopServer();
    }

    public static MinecraftServer server() {
        return server;
    }

    /** The logged-in player, or null between a logout and the next login. */
    public static ServerPlayer player() {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        return players.isEmpty() ? null : players.get(0);
    }

    /** The mod's container, e.g. for its config screen extension. */
    public static ModContainer container() {
        return container;
    }

    private static Set<String> declaredModIds() throws Exception {
        Set<String> ids = new HashSet<>();
        for (URL toml : Collections.list(Loader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (var in = toml.openStream()) {
                Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    ids.add(m.group(1));
                }
            }
        }
        return ids;
    }

    /**
     * Classes under no/syrifen carrying @Mod or @EventBusSubscriber. Annotations are read with ASM, as the
     * real loader scans, so mixin classes (which must never be loaded directly) are not touched.
     */
    private static List<Class<?>> annotatedClasses() throws Exception {
        Set<String> wanted = Set.of(Type.getDescriptor(Mod.class), Type.getDescriptor(EventBusSubscriber.class));
        ClassLoader loader = Loader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("no/syrifen"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException alreadyOpen) {
                    // Opened by an earlier scan; Path.of finds it.
                }
            }
            List<Path> files;
            try (Stream<Path> walk = Files.walk(Path.of(uri))) {
                files = walk.filter(f -> f.toString().endsWith(".class")).toList();
            }
            for (Path file : files) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                boolean[] found = {false};
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        found[0] |= wanted.contains(descriptor);
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (found[0]) {
                    classes.add(Class.forName(reader.getClassName().replace('/', '.'), false, loader));
                }
            }
        }
        return classes;
    }
}
