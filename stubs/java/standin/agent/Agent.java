// Stand-in for the mod launcher's Mixin service: boots Mixin and applies the mods' mixins as classes load.
package standin.agent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");

    private Agent() {
    }

    public static void premain(String args, Instrumentation inst) throws IOException {
        // Without this, the service lookup trips over Mixin's own LaunchWrapper entry.
        System.setProperty("mixin.service", AgentService.class.getName());
        MixinBootstrap.init();
        // Mixin cannot tell the side here: the integrated game is the client, `=server` the dedicated server.
        MixinEnvironment.getEnvironment(MixinEnvironment.Phase.DEFAULT)
                .setSide("server".equals(args) ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        // Mod descriptors are found only on the system class path, so a mod is seen here only if
        // its jar is already on it; nothing is discovered from a mods folder.
        Enumeration<URL> tomls = ClassLoader.getSystemResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            addConfigs(tomls.nextElement());
        }
        AgentService service = (AgentService) MixinService.getService();
        // Configs live in the DEFAULT phase: nothing applies until Mixin enters it.
        service.enter(MixinEnvironment.Phase.DEFAULT);
        // Lets the agent define classes Mixin generates (a mixin's inner classes) in the target's loader.
        inst.redefineModule(Object.class.getModule(), java.util.Set.of(), java.util.Map.of(),
                java.util.Map.of("java.lang", java.util.Set.of(Agent.class.getModule())), java.util.Set.of(), java.util.Map.of());
        inst.addTransformer(new MixinTransformer(service.transformer()));
    }

    // Adds each `config = "..."` of the file's [[mixins]] tables.
    private static void addConfigs(URL toml) throws IOException {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        boolean inMixins = false;
        // Unlike a real TOML parser, this reads line by line: only a basic-quoted `config = "..."`
        // on its own line inside a [[mixins]] table is picked up, so literal strings, escapes,
        // inline tables or a key split across lines are missed.
        for (String line : text.split("\\R")) {
            String trimmed = line.strip();
            if (trimmed.startsWith("[")) {
                inMixins = trimmed.equals("[[mixins]]");
                continue;
            }
            Matcher m = CONFIG.matcher(line);
            if (inMixins && m.find()) {
                Mixins.addConfiguration(m.group(1));
            }
        }
    }

    private record MixinTransformer(IMixinTransformer mixin) implements ClassFileTransformer {
        // Nested classes a mixin brought in are renamed Outer$Inner$<hash> and exist only in Mixin: define each now.
        private void defineGenerated(ClassLoader loader, ProtectionDomain domain, String name, byte[] out) throws Exception {
            org.objectweb.asm.ClassReader reader = new org.objectweb.asm.ClassReader(out);
            char[] buf = new char[reader.getMaxStringLength()];
            for (int i = 1; i < reader.getItemCount(); i++) {
                int offset = reader.getItem(i);
                if (offset > 0 && out[offset - 1] == 7) {
                    String ref = reader.readUTF8(offset, buf);
                    if (ref.startsWith(name + "$") && loader.getResource(ref + ".class") == null) {
                        byte[] gen = mixin.generateClass(MixinEnvironment.getCurrentEnvironment(), ref.replace('/', '.'));
                        if (gen != null) {
                            java.lang.reflect.Method define = ClassLoader.class.getDeclaredMethod("defineClass",
                                    String.class, byte[].class, int.class, int.class, ProtectionDomain.class);
                            define.setAccessible(true);
                            define.invoke(loader, ref.replace('/', '.'), gen, 0, gen.length, domain);
                        }
                    }
                }
            }
        }

        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (loader == null || name == null || name.startsWith("org/spongepowered/")
                    || name.startsWith("org/objectweb/asm/") || name.startsWith("standin/agent/")) {
                return null;
            }
            try {
                String className = name.replace('/', '.');
                byte[] out = mixin.transformClassBytes(className, className, bytes);
                if (out != bytes) {
                    defineGenerated(loader, domain, name, out);
                }
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM would drop this and load the class without its mixins: stop as a launcher would.
                t.printStackTrace();
                Runtime.getRuntime().halt(1);
                return null;
            }
        }
    }
}
