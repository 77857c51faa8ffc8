// Stand-in for Minecraft 1.21.1: English texts from every assets/<ns>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> storage = new HashMap<>();

    private Language() {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path path = Path.of(entry);
            try {
                if (Files.isDirectory(path.resolve("assets"))) {
                    try (var namespaces = Files.list(path.resolve("assets"))) {
                        for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).toList()) {
                            if (Files.isRegularFile(file)) {
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    read(reader);
                                }
                            }
                        }
                    }
                } else if (entry.endsWith(".jar") && Files.isRegularFile(path)) {
                    try (ZipFile jar = new ZipFile(path.toFile())) {
                        for (ZipEntry file : Collections.list(jar.entries())) {
                            if (file.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                                try (Reader reader = new InputStreamReader(jar.getInputStream(file),
                                        StandardCharsets.UTF_8)) {
                                    read(reader);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    private void read(Reader reader) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
            storage.put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    public String getOrDefault(String key) {
        return storage.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return storage.containsKey(key);
    }
}
