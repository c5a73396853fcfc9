// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class Screen {
	/** The music event this screen brings, if any. */
	public @Nullable Identifier getBackgroundMusic() {
		return null;
	}

	public void init() {
	}
}
