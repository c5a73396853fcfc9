// Stand-in for Minecraft's LevelLoadingScreen, shown while a world is joined.
package net.minecraft.client.gui.screens;

public class LevelLoadingScreen extends Screen {
}
