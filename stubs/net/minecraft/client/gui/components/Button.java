// Stand-in for Minecraft's Button; its builder is the button itself.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * Acts as its own builder, unlike Minecraft, where builder returns a separate Button.Builder.
 */
public class Button {
	public boolean active = true;
	private final Component message;
	private final OnPress onPress;
	private @Nullable Tooltip tooltip;

	private Button(Component message, OnPress onPress) {
		this.message = message;
		this.onPress = onPress;
	}

	public static Button builder(Component message, OnPress onPress) {
		return new Button(message, onPress);
	}

	public Button tooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
		return this;
	}

	public Button build() {
		return this;
	}

	public void onPress() {
		if (this.active) {
			this.onPress.onPress(this);
		}
	}

	@Override
	public String toString() {
		return OptionsList.describe(this.message, this.active, this.tooltip);
	}

	public interface OnPress {
		void onPress(Button button);
	}
}
