// Stand-in for Minecraft's SoundManager: the sound events of every assets/<namespace>/sounds.json in a resource pack folder.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

public class SoundManager {
	public static final Sound EMPTY_SOUND = new Sound(Identifier.withDefaultNamespace("empty"), 1);
	public static final Sound INTENTIONALLY_EMPTY_SOUND = new Sound(Identifier.withDefaultNamespace("intentionally_empty"), 1);

	private final Map<Identifier, WeighedSoundEvents> registry = new HashMap<>();
	private final SoundEngine soundEngine;

	public SoundManager(Path resourcePack, int soundTicks) throws IOException {
		this.soundEngine = new SoundEngine(this, soundTicks);
		List<Path> folders;
		try (Stream<Path> list = Files.list(resourcePack.resolve("assets"))) {
			folders = list.toList();
		}
		for (Path folder : folders) {
			Path file = folder.resolve("sounds.json");
			if (Files.isRegularFile(file)) {
				try (Reader reader = Files.newBufferedReader(file)) {
					load(folder.getFileName().toString(), JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		}
	}

	private void load(String namespace, JsonObject events) {
		for (Map.Entry<String, JsonElement> event : events.entrySet()) {
			WeighedSoundEvents sounds = this.registry.computeIfAbsent(Identifier.fromNamespaceAndPath(namespace, event.getKey()), id -> new WeighedSoundEvents());
			for (JsonElement entry : event.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
				JsonObject sound = entry.isJsonObject() ? entry.getAsJsonObject() : new JsonObject();
				// A bare name takes this file's namespace here, whereas Minecraft reads sound
				// names with minecraft as the default namespace.
				Identifier name = Identifier.parse(entry.isJsonObject() ? sound.get("name").getAsString() : entry.getAsString(), namespace);
				if (sound.has("type") && sound.get("type").getAsString().equals("event")) {
					sounds.addSound(reference(name));
				} else {
					// The entry is added without checking that its sound file exists, whereas
					// Minecraft leaves out entries whose file is missing.
					sounds.addSound(new Sound(name, sound.has("weight") ? sound.get("weight").getAsInt() : 1));
				}
			}
		}
	}

	/** An entry that rolls another event; a missing event weighs 0. */
	private Weighted<Sound> reference(Identifier event) {
		return new Weighted<>() {
			@Override
			public int getWeight() {
				WeighedSoundEvents sounds = SoundManager.this.registry.get(event);
				return sounds == null ? 0 : sounds.getWeight();
			}

			@Override
			public Sound getSound(RandomSource random) {
				WeighedSoundEvents sounds = SoundManager.this.registry.get(event);
				return sounds == null ? EMPTY_SOUND : sounds.getSound(random);
			}
		};
	}

	public Collection<Identifier> getAvailableSounds() {
		return List.copyOf(this.registry.keySet());
	}

	public @Nullable WeighedSoundEvents getSoundEvent(Identifier event) {
		return this.registry.get(event);
	}

	public SoundEngine.PlayResult play(SoundInstance instance) {
		return this.soundEngine.play(instance);
	}

	public boolean isActive(SoundInstance instance) {
		return this.soundEngine.isActive(instance);
	}

	public void stop(SoundInstance instance) {
		this.soundEngine.stop(instance);
	}

	public void stop() {
		this.soundEngine.stopAll();
	}

	public void tick() {
		this.soundEngine.tick();
	}
}
