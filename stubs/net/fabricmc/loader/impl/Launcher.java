// Stand-in for Fabric Loader's launcher: starts Mixin with each mod's configs, loads the game, Fabric API and the mods
// through Mixin's transformer, calls every client entrypoint, then starts the game.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher extends ClassLoader {
	/** Packages of the game, Fabric API and the mods. */
	private final List<String> packages = new ArrayList<>(List.of("net.minecraft.", "net.fabricmc.fabric."));
	private final IMixinTransformer transformer;

	private Launcher(IMixinTransformer transformer) {
		super(Launcher.class.getClassLoader());
		this.transformer = transformer;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (this.packages.stream().noneMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				byte[] bytes = this.transformer.transformClassBytes(name, name, readClass(name));
				loaded = defineClass(name, bytes, 0, bytes.length);
			}
			return loaded;
		}
	}

	static byte[] readClass(String name) throws ClassNotFoundException {
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			return in.readAllBytes();
		} catch (IOException exception) {
			throw new ClassNotFoundException(name, exception);
		}
	}

	public static void main(String[] args) throws Exception {
		List<String> gameArgs = new ArrayList<>(List.of(args));
		int gameDir = gameArgs.indexOf("--gameDir");
		new FabricLoader(Path.of(gameDir < 0 ? "." : gameArgs.get(gameDir + 1)));

		MixinBootstrap.init();
		List<String> entrypoints = new ArrayList<>();
		for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream())) {
				JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
				Collections.addAll(gameArgs, "--namespace", mod.get("id").getAsString());
				// Only string entries are read here, and a mod must list both mixins and client
				// entrypoints. Fabric Loader also accepts object entries and treats both fields as
				// optional.
				for (JsonElement config : mod.getAsJsonArray("mixins")) {
					Mixins.addConfiguration(config.getAsString());
				}
				for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
					entrypoints.add(entrypoint.getAsString());
				}
			}
		}
		StubMixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);

		Launcher loader = new Launcher(((StubMixinService) MixinService.getService()).createTransformer());
		for (String entrypoint : entrypoints) {
			loader.packages.add(entrypoint.substring(0, entrypoint.lastIndexOf('.') + 1));
		}
		Thread.currentThread().setContextClassLoader(loader);
		for (String entrypoint : entrypoints) {
			((ClientModInitializer) loader.loadClass(entrypoint).getConstructor().newInstance()).onInitializeClient();
		}
		loader.loadClass("net.minecraft.client.Minecraft").getMethod("main", String[].class).invoke(null, (Object) gameArgs.toArray(String[]::new));
	}
}
