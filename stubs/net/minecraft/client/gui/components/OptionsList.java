// Stand-in for Minecraft's OptionsList: its entries, printed one a line and driven by the typed commands.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.OptionInstance;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class OptionsList {
	private final List<Object> entries = new ArrayList<>();

	public void addHeader(Component header) {
		this.entries.add(header);
	}

	/** An option or a button on a row of its own. */
	public void addBig(Object entry) {
		this.entries.add(entry);
	}

	public void addSmall(OptionInstance<?>... options) {
		this.entries.addAll(List.of(options));
	}

	public void resetOption(OptionInstance<?> option) {
		print(this.entries.indexOf(option));
	}

	public void print() {
		for (int i = 0; i < this.entries.size(); i++) {
			print(i);
		}
	}

	private void print(int index) {
		Object entry = this.entries.get(index);
		System.out.println((index + 1) + ". " + (entry instanceof Component header ? header.getString() : entry));
	}

	/** Presses entry n (from 1): a button, or a toggle. */
	@SuppressWarnings("unchecked")
	public void click(int entry) {
		if (this.entries.get(entry - 1) instanceof Button button) {
			button.onPress();
		} else {
			OptionInstance<Boolean> toggle = (OptionInstance<Boolean>) this.entries.get(entry - 1);
			toggle.set(!toggle.get());
		}
		print(entry - 1);
	}

	/** Moves slider n (from 1) to a value. */
	@SuppressWarnings("unchecked")
	public void set(int entry, int value) {
		((OptionInstance<Integer>) this.entries.get(entry - 1)).set(value);
		print(entry - 1);
	}

	public static String describe(Component label, boolean active, @Nullable Tooltip tooltip) {
		return label.getString() + " [" + (active ? "active" : "inactive") + "]" + (tooltip == null ? "" : " - " + tooltip.message().getString());
	}
}
