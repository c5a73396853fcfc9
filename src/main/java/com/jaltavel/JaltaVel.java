/*
 * Client initializer that loads the settings from a JSON file in the loader's config directory and
 * registers a skip key under its own key category. At the end of every client tick it drains the
 * key's queued clicks and asks ShuffleController for one skip. Other classes read the loaded
 * settings and the key through the static accessors.
 */
package com.jaltavel;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entry point: loads the settings and registers the skip key.
 */
public final class JaltaVel implements ClientModInitializer {
	public static final String MOD_ID = "jaltavel";
	public static final Logger LOGGER = LoggerFactory.getLogger("Soundtrack Shuffle");

	/**
	 * Starts as defaults until onInitializeClient swaps in the loaded settings, so config() never
	 * returns null.
	 */
	private static ShufflerConfig config = new ShufflerConfig();
	/**
	 * Null until onInitializeClient registers it.
	 */
	private static KeyMapping skipKey;

	@Override
	public void onInitializeClient() {
		// Stored as jaltavel.json in the loader's config directory.
		config = ShufflerConfig.load(FabricLoader.getInstance().getConfigDir().resolve(MOD_ID + ".json"));

		skipKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.jaltavel.skip",
				17,
				KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "main"))
		));

		// Presses queued during a tick count as one skip
		ClientTickEvents.END_CLIENT_TICK.register(minecraft -> {
			// The loop drains every queued click, so none carry into later ticks; three presses in
			// one tick still give a single skip.
			boolean pressed = false;
			while (skipKey.consumeClick()) {
				pressed = true;
			}
			if (pressed) {
				ShuffleController.skip(minecraft);
			}
		});
	}

	public static ShufflerConfig config() {
		return config;
	}

	public static KeyMapping skipKey() {
		return skipKey;
	}
}
