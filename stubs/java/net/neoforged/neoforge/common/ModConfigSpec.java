// Stand-in for NeoForge 21.1: typed config values with defaults and ranges, kept in a plain TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, List<String>> sectionComments;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, List<String>> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() {
        return file != null;
    }

    /**
     * Stand-in extra, called by ModContainer.registerConfig: reads the file if present. Missing,
     * mistyped or out-of-range entries are corrected as the real spec does (numbers clamped into
     * their range, anything else back to its default, invalid list elements dropped), and the file
     * is written back when it was missing or anything was corrected.
     */
    public void load(Path file) {
        boolean rewrite = !Files.exists(file);
        Map<String, Object> raw;
        try {
            raw = rewrite ? Map.of() : new TomlReader(Files.readString(file), file).read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ConfigValue<?> value : values) {
            rewrite |= value.load(raw.get(String.join(".", value.path)));
        }
        this.file = file;
        if (rewrite) {
            save();
        }
    }

    public void save() {
        if (file == null) {
            throw new IllegalStateException("Cannot save config value without assigned Config object present");
        }
        // TOML wants the root keys before any table, so values are grouped by section, root first.
        Map<List<String>, List<ConfigValue<?>>> sections = new LinkedHashMap<>();
        sections.put(List.of(), new ArrayList<>());
        for (ConfigValue<?> value : values) {
            sections.computeIfAbsent(value.path.subList(0, value.path.size() - 1), k -> new ArrayList<>()).add(value);
        }
        StringBuilder out = new StringBuilder();
        sections.forEach((section, entries) -> {
            if (!section.isEmpty()) {
                out.append(out.isEmpty() ? "" : "\n");
                sectionComments.getOrDefault(section, List.of()).forEach(line -> out.append("# ").append(line).append('\n'));
                out.append('[').append(String.join(".", section)).append("]\n");
            }
            for (ConfigValue<?> value : entries) {
                value.comment.forEach(line -> out.append("# ").append(line).append('\n'));
                if (value.note() != null) {
                    out.append("# ").append(value.note()).append('\n');
                }
                out.append(value.path.getLast()).append(" = ").append(toml(value.value)).append('\n');
            }
        });
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String toml(Object value) {
        if (value instanceof List<?> list) {
            return list.stream().map(ModConfigSpec::toml).collect(Collectors.joining(", ", "[", "]"));
        }
        if (value instanceof String || value instanceof Enum<?>) {
            String text = value instanceof Enum<?> constant ? constant.name() : (String) value;
            return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\t", "\\t") + '"';
        }
        return String.valueOf(value);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, List<String>> sectionComments = new HashMap<>();
        private List<String> comment = List.of();

        /** Applies to the next value defined or section pushed. */
        public Builder comment(String... comment) {
            this.comment = List.of(comment);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (!comment.isEmpty()) {
                sectionComments.put(List.copyOf(path), takeComment());
            }
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(this, name, defaultValue));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(this, name, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(this, name, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, name, defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<>(this, name, defaultValue));
        }

        /** The element supplier only serves the real config screen, so the stand-in ignores it. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(new ListValue<T>(this, name, defaultValue, elementValidator));
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        private List<String> takeComment() {
            List<String> taken = comment;
            comment = List.of();
            return taken;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final List<String> comment;
        final T defaultValue;
        private ModConfigSpec spec;
        private T value;

        ConfigValue(Builder builder, String name, T defaultValue) {
            List<String> path = new ArrayList<>(builder.path);
            path.add(name);
            this.path = List.copyOf(path);
            this.comment = builder.takeComment();
            this.defaultValue = defaultValue;
        }

        @Override
        public T get() {
            checkLoaded();
            return value;
        }

        /** Like the real spec, set does not validate; the next load corrects the file. */
        public void set(T value) {
            checkLoaded();
            this.value = value;
        }

        private void checkLoaded() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
        }

        /** The value a raw file entry stands for; an entry of another type falls back to the default. */
        @SuppressWarnings("unchecked")
        T correct(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue;
        }

        /** An extra comment line describing the allowed values, or null. */
        String note() {
            return null;
        }

        /** Takes the file's entry (null when absent); true when the file needs writing back. */
        private boolean load(Object raw) {
            value = raw == null ? defaultValue : correct(raw);
            if (raw != null && !toml(raw).equals(toml(value))) {
                LOGGER.warn("Incorrect key {} was corrected from {} to {}", String.join(".", path), raw, value);
                return true;
            }
            return raw == null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer correct(Object raw) {
            return raw instanceof Long number ? Math.clamp(number, min, max) : defaultValue;
        }

        @Override
        String note() {
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(Builder builder, String name, double defaultValue, double min, double max) {
            super(builder, name, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double correct(Object raw) {
            return raw instanceof Number number ? Math.clamp(number.doubleValue(), min, max) : defaultValue;
        }

        @Override
        String note() {
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(Builder builder, String name, T defaultValue) {
            super(builder, name, defaultValue);
        }

        // Names match ignoring case, as the real default enum reading does.
        @Override
        T correct(Object raw) {
            return Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> raw instanceof String name && constant.name().equalsIgnoreCase(name))
                    .findFirst().orElse(defaultValue);
        }

        @Override
        String note() {
            return "Allowed Values: " + Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .map(Enum::name).collect(Collectors.joining(", "));
        }
    }

    private static class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;

        ListValue(Builder builder, String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            super(builder, name, defaultValue);
            this.elementValidator = elementValidator;
        }

        // Keeps the valid elements of a list; anything that is not a list falls back to the default.
        @Override
        @SuppressWarnings("unchecked")
        List<? extends T> correct(Object raw) {
            return raw instanceof List<?> list
                    ? (List<? extends T>) list.stream().filter(elementValidator).toList() : defaultValue;
        }
    }

    /** Plain TOML: [a.b] tables, bare or quoted keys, strings, integers, floats, booleans, arrays, # comments. */
    private static final class TomlReader {
        private final String text;
        private final Path file;
        private int pos;

        TomlReader(String text, Path file) {
            this.text = text;
            this.file = file;
        }

        Map<String, Object> read() {
            Map<String, Object> values = new HashMap<>();
            String section = "";
            while (skipBlank()) {
                if (text.charAt(pos) == '[') {
                    int end = text.indexOf(']', pos);
                    if (end < 0) {
                        throw error("unclosed table header");
                    }
                    section = Arrays.stream(text.substring(pos + 1, end).split("\\.")).map(String::trim)
                            .collect(Collectors.joining(".")) + ".";
                    pos = end + 1;
                } else {
                    String key = text.charAt(pos) == '"' ? string() : token();
                    skipSpaces();
                    if (pos >= text.length() || text.charAt(pos++) != '=') {
                        throw error("expected '=' after " + key);
                    }
                    skipSpaces();
                    values.put(section + key, value());
                }
            }
            return values;
        }

        private Object value() {
            if (pos >= text.length()) {
                throw error("missing value");
            }
            char first = text.charAt(pos);
            if (first == '"') {
                return string();
            }
            if (first == '[') {
                pos++;
                List<Object> list = new ArrayList<>();
                while (skipBlank() && text.charAt(pos) != ']') {
                    list.add(value());
                    skipBlank();
                    if (pos < text.length() && text.charAt(pos) == ',') {
                        pos++;
                    }
                }
                if (pos >= text.length()) {
                    throw error("unclosed array");
                }
                pos++;
                return list;
            }
            String token = token();
            if (token.equals("true") || token.equals("false")) {
                return Boolean.parseBoolean(token);
            }
            try {
                String number = token.replace("_", "");
                return number.matches("[+-]?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw error("bad value " + token);
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            for (pos++; pos < text.length(); pos++) {
                char c = text.charAt(pos);
                if (c == '"') {
                    pos++;
                    return out.toString();
                }
                if (c == '\n') {
                    break;
                }
                if (c == '\\' && ++pos < text.length()) {
                    c = switch (text.charAt(pos)) {
                        case 'n' -> '\n';
                        case 't' -> '\t';
                        default -> text.charAt(pos);
                    };
                }
                out.append(c);
            }
            throw error("unclosed string");
        }

        private String token() {
            int start = pos;
            while (pos < text.length() && " \t\r\n,]#=".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            if (start == pos) {
                throw error("expected a key or value");
            }
            return text.substring(start, pos);
        }

        private void skipSpaces() {
            while (pos < text.length() && (text.charAt(pos) == ' ' || text.charAt(pos) == '\t')) {
                pos++;
            }
        }

        /** Skips whitespace, line ends and comments; false at the end of the text. */
        private boolean skipBlank() {
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == '#') {
                    while (pos < text.length() && text.charAt(pos) != '\n') {
                        pos++;
                    }
                } else if (Character.isWhitespace(c)) {
                    pos++;
                } else {
                    return true;
                }
            }
            return false;
        }

        private IllegalArgumentException error(String problem) {
            long line = text.substring(0, Math.min(pos, text.length())).chars().filter(c -> c == '\n').count() + 1;
            return new IllegalArgumentException("Bad TOML in " + file + " line " + line + ": " + problem);
        }
    }
}
