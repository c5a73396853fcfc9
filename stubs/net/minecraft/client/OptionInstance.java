// Stand-in for Minecraft's OptionInstance: an option's value, label, tooltip and value set.
package net.minecraft.client;

import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jspecify.annotations.Nullable;

public final class OptionInstance<T> {
	private final Component caption;
	private final TooltipSupplier<T> tooltip;
	private final CaptionBasedToString<T> toString;
	private final ValueSet<T> values;
	private final ValueUpdateListener<T> onValueUpdate;
	private T value;

	public OptionInstance(String caption, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString, ValueSet<T> values,
			T initialValue, ValueUpdateListener<T> onValueUpdate) {
		this.caption = Component.translatable(caption);
		this.tooltip = tooltip;
		this.toString = toString;
		this.values = values;
		this.onValueUpdate = onValueUpdate;
		this.value = values.validateValue(initialValue);
	}

	public static OptionInstance<Boolean> createBoolean(String caption, TooltipSupplier<Boolean> tooltip, boolean initialValue,
			Consumer<Boolean> onValueUpdate) {
		return new OptionInstance<>(caption, tooltip,
				(label, value) -> Options.genericValueLabel(label, Component.translatable(value ? "options.on" : "options.off")),
				value -> value, initialValue, onValueUpdate::accept);
	}

	public static <T> TooltipSupplier<T> cachedConstantTooltip(Component text) {
		Tooltip tooltip = Tooltip.create(text);
		return value -> tooltip;
	}

	public T get() {
		return this.value;
	}

	/** Takes the value as the value set snaps it, and tells the listener when it changed. */
	public void set(T value) {
		T valid = this.values.validateValue(value);
		if (!valid.equals(this.value)) {
			this.value = valid;
			this.onValueUpdate.onValueUpdate(valid);
		}
	}

	@Override
	public String toString() {
		// This gives the printed row with value, state and tooltip, whereas Minecraft's toString
		// gives only the caption text.
		return OptionsList.describe(this.toString.toString(this.caption, this.value), true, this.tooltip.apply(this.value));
	}

	public interface TooltipSupplier<T> {
		@Nullable Tooltip apply(T value);
	}

	public interface CaptionBasedToString<T> {
		Component toString(Component caption, T value);
	}

	public interface ValueUpdateListener<T> {
		void onValueUpdate(T value);
	}

	public interface ValueSet<T> {
		T validateValue(T value);
	}

	public record IntRange(int minInclusive, int maxInclusive) implements ValueSet<Integer> {
		@Override
		public Integer validateValue(Integer value) {
			// Out-of-range values are clamped to the nearest bound here, whereas Minecraft's
			// IntRange returns no value for them and set then falls back to the initial value.
			return Mth.clamp(value, this.minInclusive, this.maxInclusive);
		}

		/** This range seen through a mapping; the stand-in always snaps to the range's steps. */
		public <R> ValueSet<R> xmap(IntFunction<R> to, ToIntFunction<R> from, boolean discrete) {
			return value -> to.apply(validateValue(from.applyAsInt(value)));
		}
	}
}
