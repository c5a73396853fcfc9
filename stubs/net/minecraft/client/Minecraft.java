// Stand-in for Minecraft's client: it reads typed commands, one a line, and prints what happens.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;

import org.jspecify.annotations.Nullable;

public class Minecraft {
	private static final Identifier CREDITS_MUSIC = Identifier.withDefaultNamespace("music.credits");
	private static Minecraft instance;

	public final Gui gui = new Gui();
	public @Nullable ClientLevel level;
	public @Nullable Object player;
	private final SoundManager soundManager;
	private final MusicManager musicManager = new MusicManager(this);

	private Minecraft(SoundManager soundManager) {
		this.soundManager = soundManager;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public SoundManager getSoundManager() {
		return this.soundManager;
	}

	public MusicManager getMusicManager() {
		return this.musicManager;
	}

	/**
	 * Minecraft also picks music by biome, game mode, water and the dragon fight. This stub picks
	 * only the screen's music, then menu music with no level, then one event per dimension type.
	 */
	public Identifier getSituationalMusic() {
		Screen screen = this.gui.screen;
		if (screen != null && screen.getBackgroundMusic() != null) {
			return screen.getBackgroundMusic();
		}
		if (this.level == null) {
			return Identifier.withDefaultNamespace("music.menu");
		}
		Holder<?> type = this.level.dimensionTypeRegistration();
		return Identifier.withDefaultNamespace(type.is(BuiltinDimensionTypes.NETHER) ? "music.nether.nether_wastes"
				: type.is(BuiltinDimensionTypes.END) ? "music.end" : "music.game");
	}

	public void setLevel(@Nullable ClientLevel level) {
		setScreen(new LevelLoadingScreen());
		this.soundManager.stop();
		this.level = level;
		this.player = level == null ? null : new Object();
		setScreen(null);
	}

	public void setScreen(@Nullable Screen screen) {
		this.gui.screen = screen;
		if (screen != null) {
			screen.init();
		}
	}

	public void tick() {
		this.musicManager.tick();
		this.soundManager.tick();
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	private boolean run(String[] command) {
		switch (command[0]) {
			case "join" -> setLevel(new ClientLevel(new Holder<>(Identifier.parse(command[1], "minecraft"))));
			case "leave" -> setLevel(null);
			case "tick" -> {
				for (int i = command.length > 1 ? Integer.parseInt(command[1]) : 1; i > 0; i--) {
					tick();
				}
			}
			// The press is handled in the next tick, as in the game.
			case "key" -> {
				KeyMapping.click(Integer.parseInt(command[1]));
				tick();
			}
			case "screen" -> setScreen(switch (command[1]) {
				case "sound_options" -> new SoundOptionsScreen();
				case "credits" -> new Screen() {
					@Override
					public Identifier getBackgroundMusic() {
						return CREDITS_MUSIC;
					}
				};
				default -> null;
			});
			case "click" -> ((OptionsSubScreen) this.gui.screen).list().click(Integer.parseInt(command[1]));
			case "set" -> ((OptionsSubScreen) this.gui.screen).list().set(Integer.parseInt(command[1]), Integer.parseInt(command[2]));
			case "quit" -> {
				return false;
			}
			default -> System.out.println("Unknown command: " + command[0]);
		}
		return true;
	}

	/** --namespace ID, added by the launcher for each mod, names a namespace whose text is loaded. */
	public static void main(String[] args) throws IOException {
		Path resourcePack = Path.of(".");
		int soundTicks = 2400;
		List<String> namespaces = new ArrayList<>(List.of("minecraft"));
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--resourcePack" -> resourcePack = Path.of(args[i + 1]);
				case "--soundTicks" -> soundTicks = Integer.parseInt(args[i + 1]);
				case "--namespace" -> namespaces.add(args[i + 1]);
				default -> { }
			}
		}
		Component.loadLanguage(namespaces);
		instance = new Minecraft(new SoundManager(resourcePack, soundTicks));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			System.out.println("> " + line);
			if (!line.isBlank() && !instance.run(line.trim().split("\\s+"))) {
				break;
			}
		}
	}

	public static final class Gui {
		private @Nullable Screen screen;
		private final ToastManager toastManager = new ToastManager();

		public @Nullable Screen screen() {
			return this.screen;
		}

		public ToastManager toastManager() {
			return this.toastManager;
		}
	}

	public static final class ToastManager {
		public void showNowPlayingToast() {
			System.out.println("[toast] Now playing");
		}
	}
}
