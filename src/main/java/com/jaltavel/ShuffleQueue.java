package com.jaltavel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

/**
 * Walks the playlist one song at a time, never replaying a song that has
 * already been heard for as long as fresh music is left to choose from.
 *
 * <p>State stays in the program instead of the user's settings file.
 */
public final class ShuffleQueue {
	/**
	 * Holds ids from every playlist seen so far, including tracks the current world's filter
	 * hides.
	 */
	private final Set<Identifier> played = new HashSet<>();
	private @Nullable Identifier lastPlayed;

	/**
	 * @param tracks the current playlist
	 * @return the next song to play, or {@code null} if there is nothing to play
	 */
	public MusicLibrary.@Nullable Track next(Map<Identifier, MusicLibrary.Track> tracks, RandomSource random) {
		if (tracks.isEmpty()) {
			return null;
		}
		// Prefer music that has not been played yet
		List<MusicLibrary.Track> candidates = new ArrayList<>();
		for (MusicLibrary.Track track : tracks.values()) {
			if (!played.contains(track.id())) {
				candidates.add(track);
			}
		}
		if (candidates.isEmpty()) {
			// Nothing fresh is left: start over, skipping the most recent song
			played.removeAll(tracks.keySet());
			candidates.addAll(tracks.values());
			// With one track, removing the last one would leave nothing to pick.
			if (candidates.size() > 1) {
				candidates.removeIf(track -> track.id().equals(lastPlayed));
			}
		}
		MusicLibrary.Track track = candidates.get(random.nextInt(candidates.size()));
		played.add(track.id());
		lastPlayed = track.id();
		return track;
	}

	/** Gives a song back, for example if it failed to start. */
	public void putBack(MusicLibrary.Track track) {
		// The song counts as fresh again.
		played.remove(track.id());
	}
}
