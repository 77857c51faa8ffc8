// Stand-in for Minecraft 1.21.1 (client): a button cycling through values.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends Button {
    private final Component name;
    private final Builder<T> builder;
    private final OnValueChange<T> onValueChange;
    private int index;

    CycleButton(int x, int y, int width, int height, Component name, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height, name, null, DEFAULT_NARRATION);
        this.name = name;
        this.builder = builder;
        this.onValueChange = onValueChange;
        index = Math.max(0, builder.values.indexOf(builder.initialValue));
        showValue();
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier) {
        return new Builder<>(valueStringifier, List.of(), null, value -> null);
    }

    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return new Builder<>(value -> Component.translatable(value ? "options.on" : "options.off"), List.of(true, false),
                initialValue, value -> null);
    }

    @Override
    public void onPress() {
        // Always steps forward, unlike the game, which steps backwards while Shift is held.
        index = (index + 1) % builder.values.size();
        onValueChange.onValueChange(this, showValue());
    }

    private T showValue() {
        T value = builder.values.get(index);
        setMessage(name.copy().append(": ").append(builder.valueStringifier.apply(value)));
        setTooltip(builder.tooltipSupplier.apply(value));
        return value;
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> cycleButton, T value);
    }

    public record Builder<T>(Function<T, Component> valueStringifier, List<T> values, T initialValue,
            OptionInstance.TooltipSupplier<T> tooltipSupplier) {
        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            return new Builder<>(valueStringifier, List.of(values), initialValue, tooltipSupplier);
        }

        public Builder<T> withInitialValue(T initialValue) {
            return new Builder<>(valueStringifier, values, initialValue, tooltipSupplier);
        }

        public Builder<T> withTooltip(OptionInstance.TooltipSupplier<T> tooltipSupplier) {
            return new Builder<>(valueStringifier, values, initialValue, tooltipSupplier);
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, this, onValueChange);
        }
    }
}
