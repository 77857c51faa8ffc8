// Stand-in for Minecraft 1.21.1 (client): a button cycling through values; a click moves to the next one.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> valueStringifier;
    private final OptionInstance.TooltipSupplier<T> tooltipSupplier;
    private final OnValueChange<T> onValueChange;
    private int index;

    CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index,
            Function<T, Component> valueStringifier, OptionInstance.TooltipSupplier<T> tooltipSupplier,
            OnValueChange<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.valueStringifier = valueStringifier;
        this.tooltipSupplier = tooltipSupplier;
        this.onValueChange = onValueChange;
        this.index = index;
        showValue();
    }

    public static <T> Builder<T> builder(Function<T, Component> valueStringifier) {
        return new Builder<>(valueStringifier);
    }

    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return new Builder<Boolean>(value -> Component.translatable(value ? "options.on" : "options.off"))
                .withValues(Boolean.TRUE, Boolean.FALSE).withInitialValue(initialValue);
    }

    @Override
    public void onPress() {
        index = (index + 1) % values.size();
        showValue();
        onValueChange.onValueChange(this, getValue());
    }

    public T getValue() {
        return values.get(index);
    }

    // "Name: value", as the real options.generic_value caption.
    private void showValue() {
        setMessage(name.copy().append(": ").append(valueStringifier.apply(getValue())));
        setTooltip(tooltipSupplier.apply(getValue()));
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> cycleButton, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> valueStringifier;
        private List<T> values = List.of();
        private T initialValue;
        private OptionInstance.TooltipSupplier<T> tooltipSupplier = value -> null;

        public Builder(Function<T, Component> valueStringifier) {
            this.valueStringifier = valueStringifier;
        }

        @SafeVarargs
        public final Builder<T> withValues(T... values) {
            this.values = List.of(values);
            return this;
        }

        public Builder<T> withInitialValue(T initialValue) {
            this.initialValue = initialValue;
            return this;
        }

        public Builder<T> withTooltip(OptionInstance.TooltipSupplier<T> tooltipSupplier) {
            this.tooltipSupplier = tooltipSupplier;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name,
                OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, name, values, Math.max(0, values.indexOf(initialValue)),
                    valueStringifier, tooltipSupplier, onValueChange);
        }
    }
}
