// Stand-in for Minecraft 1.21.1: English texts from every assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> storage = new HashMap<>();

    private Language() throws Exception {
        for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
            boolean jar = url.getProtocol().equals("jar");
            try (FileSystem zip = jar ? FileSystems.newFileSystem(Path.of(URI.create(url.getPath().split("!")[0]))) : null;
                    Stream<Path> namespaces = Files.list(jar ? zip.getPath("assets") : Path.of(url.toURI()))) {
                for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                    JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                            .forEach(entry -> storage.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        }
    }

    public static Language getInstance() {
        // Built on the first call here, and a read failure throws; the game loads its default
        // language when the class initializes.
        if (instance == null) {
            try {
                instance = new Language();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the lang files", e);
            }
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return storage.getOrDefault(key, key);
    }
}
