// Stand-in for Minecraft 1.21.1: reads data-pack tag files from the class path, as the game's tag loader does.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    private TagLoader() {
    }

    /** Members of data/<ns>/tags/<kind>/<path>.json in every class path root, nested tags resolved. */
    public static Set<ResourceLocation> members(String kind, ResourceLocation tag) {
        Set<ResourceLocation> result = new HashSet<>();
        collect(kind, tag, result, new HashSet<>());
        return result;
    }

    private static void collect(String kind, ResourceLocation tag, Set<ResourceLocation> into, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) {
            return;
        }
        String name = "data/" + tag.getNamespace() + "/tags/" + kind + "/" + tag.getPath() + ".json";
        try {
            Enumeration<URL> files = TagLoader.class.getClassLoader().getResources(name);
            // Every matching file is merged here and a "replace": true field is ignored;
            // Minecraft's loader drops the entries of earlier packs when a later file sets it.
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream()) {
                    for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonArray("values")) {
                        // "required" is ignored, and a nested tag with no file adds nothing;
                        // Minecraft fails to load a tag whose required entry or nested tag is
                        // missing.
                        String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (id.startsWith("#")) {
                            collect(kind, ResourceLocation.parse(id.substring(1)), into, seen);
                        } else {
                            into.add(ResourceLocation.parse(id));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ids of every tag of a kind found under data/<ns>/tags/<kind>/ in the class path's folders. */
    public static Set<ResourceLocation> tagIds(String kind) {
        Set<ResourceLocation> ids = new HashSet<>();
        try {
            Enumeration<URL> roots = TagLoader.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                // Class path entries inside jars are skipped here, while Minecraft's loader lists
                // tags from every pack.
                if (!url.getProtocol().equals("file")) {
                    continue;
                }
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    files.forEach(file -> addTagId(kind, "data/" + data.relativize(file).toString().replace('\\', '/'), ids));
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return ids;
    }

    private static void addTagId(String kind, String file, Set<ResourceLocation> ids) {
        String[] parts = file.split("/", 4);
        String prefix = "tags/" + kind + "/";
        if (parts.length == 4 && parts[0].equals("data") && (parts[2] + "/" + parts[3]).startsWith(prefix)
                && file.endsWith(".json")) {
            String path = (parts[2] + "/" + parts[3]).substring(prefix.length());
            ids.add(ResourceLocation.fromNamespaceAndPath(parts[1], path.substring(0, path.length() - 5)));
        }
    }
}
