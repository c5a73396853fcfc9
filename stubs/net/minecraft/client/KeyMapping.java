// Stand-in for Minecraft's KeyMapping: a key that counts its presses until they are consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	/** Every registered key mapping. */
	public static final List<KeyMapping> ALL = new ArrayList<>();

	private final int key;
	private int clickCount;

	public KeyMapping(String name, int key, Category category) {
		this.key = key;
	}

	/** Clicks every key mapping bound to the key. */
	public static void click(int key) {
		for (KeyMapping mapping : ALL) {
			if (mapping.key == key) {
				mapping.clickCount++;
			}
		}
	}

	public boolean consumeClick() {
		if (this.clickCount == 0) {
			return false;
		}
		this.clickCount--;
		return true;
	}

	/** The stand-in has no keyboard layout, so a key shows as its code. */
	public Component getTranslatedKeyMessage() {
		return Component.translatable(Integer.toString(this.key));
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
