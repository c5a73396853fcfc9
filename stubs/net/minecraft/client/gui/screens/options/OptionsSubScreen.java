// Stand-in for Minecraft's OptionsSubScreen: a screen holding an options list, printed once built.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;

public abstract class OptionsSubScreen extends Screen {
	protected OptionsList list;

	@Override
	public void init() {
		this.list = new OptionsList();
		addOptions();
		this.list.print();
	}

	protected abstract void addOptions();

	public OptionsList list() {
		return this.list;
	}
}
