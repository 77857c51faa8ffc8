// Stand-in for the NeoForge mod loader: builds the mod, fires the loading events, starts the server and logs the player in.
package standin;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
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
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Builds only the mod whose modId comes first in neoforge.mods.toml, then posts a fixed run of
 * mod-bus events, each once. It then starts the server and logs in one player, all inside boot.
 * FML loads every mod it finds and starts a server only when a world is opened.
 */
public final class Loader {
    public record Options(boolean server, Set<String> mods, Path gameDir) {
    }

    private static ModContainer container;
    private static MinecraftServer server;

    // Once per JVM: the mod's static state and the game bus live as long as it.
    public static void boot(Options options) throws Exception {
        Bootstrap.bootStrap();
        FMLEnvironment.dist = options.server() ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        FMLPaths.setGameDir(options.gameDir());
        ClassLoader loader = Loader.class.getClassLoader();
        String modId = new String(loader.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes())
                .replaceFirst("(?s).*?modId\\s*=\\s*\"(.+?)\".*", "$1");
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("no/syrifen"))) {
            Path dir = Path.of(url.toURI());
            for (Path file : Files.walk(dir).filter(f -> f.toString().endsWith(".class")).toList()) {
                // Only classes naming an fml.common annotation get loaded, so mixin classes are never touched.
                if (new String(Files.readAllBytes(file)).contains("Lnet/neoforged/fml/common/")) {
                    String name = "no/syrifen/" + dir.relativize(file);
                    classes.add(Class.forName(name.replace(".class", "").replace('/', '.'), false, loader));
                }
            }
        }
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow();
        Set<String> loaded = new HashSet<>(options.mods());
        loaded.addAll(List.of(modId, "minecraft", "neoforge"));
        ModList.setLoaded(loaded);

        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer(modId, new HashMap<>());
        // This needs exactly an (IEventBus, ModContainer) constructor, where FML accepts any mix
        // of those parameters and Dist.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);

        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(FMLEnvironment.dist)) {
                // Every matching class goes to the game bus, even one that FML would put on the
                // mod bus.
                NeoForge.EVENT_BUS.register(c);
            }
        }
        Bridges.register(loaded);

        modBus.post(new RegisterEvent());
        modBus.post(new EntityAttributeModificationEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.dist.isClient()) {
            modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
        }
        modBus.post(new FMLLoadCompleteEvent()).runEnqueuedWork();

        server = new MinecraftServer(FMLPaths.GAMEDIR.get());
        ServerLifecycleHooks.setCurrentServer(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        login();
    }

    public static void login() {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Player");
        server.getPlayerList().op(player, 4);
        server.getPlayerList().placeNewPlayer(player);
        if (FMLEnvironment.dist.isClient()) {
            Minecraft.start(server, player);
        }
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), player));
    }

    public static void shutdown() {
        server.getPlayerList().remove(player());
        server.stopServer();
    }

    public static MinecraftServer server() {
        return server;
    }

    public static ServerPlayer player() {
        return server.getPlayerList().getPlayers().get(0);
    }

    public static ModContainer container() {
        return container;
    }
}
