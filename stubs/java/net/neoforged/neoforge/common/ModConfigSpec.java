// Stand-in for NeoForge 21.1: typed config values with defaults and ranges, kept in a plain TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class ModConfigSpec {
    private final Builder builder;
    private Path file;

    private ModConfigSpec(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoaded() {
        return file != null;
    }

    /** Stand-in extra: reads the file if present (numbers clamped, mistyped entries back to default) and writes it back. */
    public void load(Path file) {
        Map<String, Object> raw = new HashMap<>();
        String section = "";
        try {
            // Each line is read alone, so a value spread over several lines, such as a long array,
            // is not read as the game's TOML reader reads it.
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                line = line.strip();
                int eq = line.indexOf('=');
                if (line.startsWith("[")) {
                    // Spaces are dropped even inside quoted header names, unlike TOML.
                    section = line.substring(1, line.indexOf(']')).replace(" ", "") + ".";
                } else if (eq > 0 && !line.startsWith("#")) {
                    raw.put(section + line.substring(0, eq).strip(), parse(line.substring(eq + 1).strip()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        builder.values.forEach(value -> value.load(raw.get(String.join(".", value.path))));
        this.file = file;
        save();
    }

    // A quoted string, an array of values, true/false or a number; anything else stays text (and is then mistyped).
    private static Object parse(String text) {
        if (text.startsWith("\"")) {
            return text.substring(1, text.lastIndexOf('"')).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        if (text.startsWith("[")) {
            // Splits at every comma, so nested arrays or strings holding commas come apart, which
            // the game's TOML reader handles.
            return Arrays.stream(text.substring(1, text.lastIndexOf(']')).split(",")).map(String::strip)
                    .filter(element -> !element.isEmpty()).map(ModConfigSpec::parse).toList();
        }
        text = text.replaceAll("\\s*#.*", "");
        try {
            return text.equals("true") || text.equals("false") ? Boolean.valueOf(text)
                    : text.matches("[+-]?\\d+") ? (Object) Long.parseLong(text) : (Object) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public void save() {
        StringBuilder out = new StringBuilder();
        List<String> section = List.of();
        // The mod defines each section's values together, so each table header is written once.
        for (ConfigValue<?> value : builder.values) {
            List<String> parent = value.path.subList(0, value.path.size() - 1);
            if (!parent.equals(section)) {
                section = parent;
                out.append(out.isEmpty() ? "" : "\n");
                builder.sectionComments.get(section).forEach(line -> out.append("# ").append(line).append('\n'));
                out.append('[').append(String.join(".", section)).append("]\n");
            }
            value.comment.forEach(line -> out.append("# ").append(line).append('\n'));
            out.append(value.path.getLast()).append(" = ").append(toml(value.value)).append('\n');
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String toml(Object value) {
        if (value instanceof List<?> list) {
            return list.stream().map(ModConfigSpec::toml).collect(Collectors.joining(", ", "[", "]"));
        }
        // NaN and infinite doubles are written as Java prints them, not as TOML's nan and inf.
        return value instanceof String || value instanceof Enum<?>
                ? '"' + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"' : String.valueOf(value);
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
            sectionComments.put(List.copyOf(path), comment);
            comment = List.of();
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, raw -> raw instanceof Boolean value ? value : defaultValue);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<T>(), name, raw -> defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, raw -> raw instanceof Long value ? Math.clamp(value, min, max) : defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name,
                    raw -> raw instanceof Number value ? Math.clamp(value.doubleValue(), min, max) : defaultValue);
        }

        // Names match ignoring case, as the real enum reading does.
        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<V>(), name, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> raw instanceof String text && constant.name().equalsIgnoreCase(text))
                    .findFirst().orElse(defaultValue));
        }

        /** Invalid elements are dropped. The element supplier only serves the real config screen. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<List<? extends T>>(), name, raw -> raw instanceof List<?> list
                    ? (List<? extends T>) list.stream().filter(elementValidator).toList() : defaultValue);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(this);
        }

        private <V extends ConfigValue<T>, T> V add(V value, String name, Function<Object, T> correct) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.comment = comment;
            comment = List.of();
            value.correct = correct;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        List<String> comment;
        // From the file's entry (null when absent) to the value, correcting it as the real spec does.
        Function<Object, T> correct;
        private T value;

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        /** Like the real spec, set does not validate. */
        public void set(T value) {
            this.value = value;
        }

        void load(Object raw) {
            value = correct.apply(raw);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
    }
}
