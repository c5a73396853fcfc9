// Stand-in for Minecraft's Options: the option label helper the mod calls.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public final class Options {
	public static Component genericValueLabel(Component caption, Component value) {
		return Component.translatable("options.generic_value", caption, value);
	}
}
