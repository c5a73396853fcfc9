// Stand-in for Minecraft's Music & Sounds options screen.
package net.minecraft.client.gui.screens.options;

import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends OptionsSubScreen {
	@Override
	protected void addOptions() {
		this.list.addHeader(Component.translatable("options.sounds.title"));
	}
}
