package com.jaltavel;

import com.jaltavel.mixin.WeighedSoundEventsAccessor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

/**
 * Gathers every music track from the loaded sound events into a playlist that
 * the music manager can pick from.
 */
public final class MusicLibrary {
	private static final String MUSIC_EVENT_PREFIX = "music.";
	/** Music disc files are left out of the playlist. */
	private static final String DISC_FILE_PREFIX = "records/";

	private static final Identifier GAME_MUSIC = Identifier.withDefaultNamespace("music.game");
	private static final Identifier MENU_MUSIC = Identifier.withDefaultNamespace("music.menu");
	private static final Identifier BOSS_MUSIC = Identifier.withDefaultNamespace("music.dragon");
	private static final Identifier CREDITS_MUSIC = Identifier.withDefaultNamespace("music.credits");

	// How many times each referenced entry is rolled to discover its tracks.
	private static final int REFERENCE_SAMPLES = 256;

	public record Track(Identifier event, Sound sound) {
		public Identifier id() {
			return sound.getLocation();
		}
	}

	/**
	 * Keyed by track file, in insertion order. Files are added in sorted event order, so the first
	 * event to list a file owns its Track.
	 */
	private final Map<Identifier, Track> tracks = new LinkedHashMap<>();
	/**
	 * The worlds each track file belongs to, based on the music events it is
	 * listed under. Used to apply the match dimension option; files without an
	 * entry, such as menu-only tracks, fit any world.
	 */
	private final Map<Identifier, Set<MusicDimension>> homes = new HashMap<>();

	private MusicLibrary() {
	}

	/**
	 * Collects the current playlist out of the loaded music events, always as a
	 * new map.
	 *
	 * @param dimension the world the shuffled music is playing for, or
	 *                  {@code null} to ignore dimensions entirely
	 */
	public static Map<Identifier, Track> collect(SoundManager soundManager, ShufflerConfig config, @Nullable MusicDimension dimension) {
		List<Identifier> events = new ArrayList<>();
		for (Identifier event : soundManager.getAvailableSounds()) {
			if (isIncluded(event, config)) {
				events.add(event);
			}
		}
		// The game music event goes first, so it keeps the tracks it shares with other events; the rest follow in order.
		events.sort(Comparator
				.comparing((Identifier id) -> !id.equals(GAME_MUSIC))
				.thenComparing(Comparator.naturalOrder()));

		MusicLibrary library = new MusicLibrary();
		List<Map.Entry<Identifier, Weighted<Sound>>> references = new ArrayList<>();
		for (Identifier event : events) {
			@Nullable WeighedSoundEvents sounds = soundManager.getSoundEvent(event);
			if (sounds == null) {
				continue;
			}
			// Plain sounds are tracks in their own right. Other entries refer onward and are
			// rolled once all direct tracks are in.
			for (Weighted<Sound> entry : ((WeighedSoundEventsAccessor) sounds).jaltavel$getList()) {
				if (entry instanceof Sound sound) {
					library.add(event, sound);
				} else {
					references.add(Map.entry(event, entry));
				}
			}
		}

		// Referenced tracks are only reachable through random rolls, so they
		// have to be discovered by rolling the reference a number of times.
		RandomSource random = RandomSource.create();
		for (Map.Entry<Identifier, Weighted<Sound>> reference : references) {
			// References with no weight are skipped, not rolled.
			if (reference.getValue().getWeight() <= 0) {
				continue;
			}
			// Repeat rolls of a file already present leave its Track unchanged but still record
			// this event's world in homes. Rare tracks may go unseen in 256 rolls.
			for (int i = 0; i < REFERENCE_SAMPLES; i++) {
				library.add(reference.getKey(), reference.getValue().getSound(random));
			}
		}

		// Files with no home, such as those only under menu music, survive every filter.
		if (dimension != null) {
			library.tracks.keySet().removeIf(file ->
					library.homes.containsKey(file) && !library.homes.get(file).contains(dimension));
		}

		return library.tracks;
	}

	private static boolean isIncluded(Identifier event, ShufflerConfig config) {
		// Only the path is checked, so music events from any namespace are included.
		if (!event.getPath().startsWith(MUSIC_EVENT_PREFIX)) {
			return false;
		}
		if (event.equals(MENU_MUSIC)) {
			return config.includeMenuMusic;
		}
		if (event.equals(BOSS_MUSIC)) {
			return config.includeBossMusic;
		}
		if (event.equals(CREDITS_MUSIC)) {
			return config.includeCreditsMusic;
		}
		return true;
	}

	private void add(Identifier event, Sound sound) {
		// Compared by identity against the shared empty sound objects.
		if (sound == SoundManager.EMPTY_SOUND || sound == SoundManager.INTENTIONALLY_EMPTY_SOUND) {
			return;
		}
		Identifier file = sound.getLocation();
		if (file.getPath().startsWith(DISC_FILE_PREFIX)) {
			return;
		}
		// A file shared by several events keeps the first event. Its world set below still grows
		// with every event.
		tracks.putIfAbsent(file, new Track(event, sound));
		MusicDimension home = MusicDimension.ofMusic(event);
		if (home != null) {
			// A file listed under both nether and overworld events fits both worlds.
			homes.computeIfAbsent(file, key -> EnumSet.noneOf(MusicDimension.class)).add(home);
		}
	}
}
