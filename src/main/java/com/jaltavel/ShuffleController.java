package com.jaltavel;

import com.jaltavel.mixin.MusicManagerAccessor;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Plays the shuffled music in place of the music manager while in a world.
 */
public final class ShuffleController {
	/** Ticks to wait before trying again when no track could be started. */
	private static final int RETRY_DELAY_TICKS = 100;

	/**
	 * A single queue for the whole session, so play history carries across worlds and playlist
	 * changes.
	 */
	private static final ShuffleQueue QUEUE = new ShuffleQueue();

	/** Ticks left before retrying a failed pick, see {@link #RETRY_DELAY_TICKS}. */
	private static int retryCooldown;
	/** The world being joined, if any. */
	private static @Nullable ClientLevel arrivingLevel;

	private ShuffleController() {
	}

	/** Shuffles while enabled, in a world, and no open screen brings music of its own. */
	public static boolean isShuffling(Minecraft minecraft) {
		if (!JaltaVel.config().enabled || minecraft.player == null) {
			return false;
		}
		// A screen that brings its own music takes over, and the music manager runs as usual.
		return minecraft.gui.screen() == null || minecraft.gui.screen().getBackgroundMusic() == null;
	}

	/** Remembers the world being joined. */
	public static void setArrivingLevel(@Nullable ClientLevel level) {
		arrivingLevel = level;
	}

	/**
	 * The current music to keep playing while arriving in a world, or
	 * {@code null} if there is none or the shuffled track doesn't fit that
	 * world.
	 */
	public static @Nullable SoundInstance musicToKeepPlaying() {
		Minecraft minecraft = Minecraft.getInstance();
		if (arrivingLevel == null || !isShuffling(minecraft)) {
			return null;
		}
		SoundInstance music = ((MusicManagerAccessor) minecraft.getMusicManager()).jaltavel$getCurrentMusic();
		// Only shuffled tracks are checked against the arriving world's playlist. Other music is
		// kept as is.
		if (JaltaVel.config().matchDimension && music instanceof ShuffledMusicInstance playing
				&& !tracksFor(minecraft, arrivingLevel).containsKey(playing.track().id())) {
			return null;
		}
		return music;
	}

	/** Releases every channel but the given one on the sound executor. */
	public static void releaseOtherChannels(Executor soundExecutor, Set<ChannelAccess.ChannelHandle> channels, ChannelAccess.ChannelHandle keep) {
		// The channel set is changed only on the sound executor, never on the calling thread.
		soundExecutor.execute(() -> channels.removeIf(handle -> {
			if (handle == keep) {
				return false;
			}
			handle.release();
			return true;
		}));
	}

	/**
	 * Drives the shuffle in place of the music manager's own tick.
	 *
	 * @return {@code false} if not shuffling, so the music manager ticks as usual
	 */
	public static boolean tick(MusicManager manager, Minecraft minecraft) {
		if (!isShuffling(minecraft)) {
			return false;
		}
		MusicManagerAccessor music = (MusicManagerAccessor) manager;
		ShufflerConfig config = JaltaVel.config();

		@Nullable SoundInstance current = music.jaltavel$getCurrentMusic();
		// Any fade the music manager started is undone while shuffling.
		if (current != null && music.jaltavel$getCurrentGain() != 1) {
			// Keep the shuffled music at full gain
			music.jaltavel$fadePlaying(1);
		}
		// The track ended or was stopped elsewhere, so the next one waits for a fresh break.
		if (current != null && !minecraft.getSoundManager().isActive(current)) {
			current = null;
			music.jaltavel$setCurrentMusic(null);
			// Wait a configured break before the next track
			music.jaltavel$setNextSongDelay(config.pickBreakTicks(music.jaltavel$getRandom()));
		}

		if (current == null) {
			// The delay is capped at the longest break so that a lowered setting takes effect at
			// once. Example: a 30 s maximum caps it at 600 ticks, even after the maximum-value
			// delay set while a track plays.
			int delay = Math.min(music.jaltavel$getNextSongDelay(), config.maxBreakTicks());
			// The retry cooldown runs first, and the break delay is held during it.
			if (retryCooldown > 0) {
				retryCooldown--;
			} else if (delay > 0) {
				delay--;
			} else {
				// No new track starts while a world is loading
				if (!(minecraft.gui.screen() instanceof LevelLoadingScreen)) {
					startNextTrack(music, minecraft);
					// Started, or set up for a retry.
					return true;
				}
			}
			// The decremented or capped delay is written back.
			music.jaltavel$setNextSongDelay(delay);
		}
		return true;
	}

	/**
	 * Stops the current track and immediately moves on to the next one.
	 */
	public static void skip(Minecraft minecraft) {
		if (!isShuffling(minecraft)) {
			return;
		}
		MusicManagerAccessor music = (MusicManagerAccessor) minecraft.getMusicManager();
		@Nullable SoundInstance current = music.jaltavel$getCurrentMusic();
		if (current != null) {
			minecraft.getSoundManager().stop(current);
			music.jaltavel$setCurrentMusic(null);
		}
		// Skipping ignores both the break and the retry cooldown.
		startNextTrack(music, minecraft);
	}

	private static Map<Identifier, MusicLibrary.Track> tracksFor(Minecraft minecraft, @Nullable Level level) {
		ShufflerConfig config = JaltaVel.config();
		@Nullable MusicDimension dimension = config.matchDimension && level != null
				? MusicDimension.of(level) : null;
		return MusicLibrary.collect(minecraft.getSoundManager(), config, dimension);
	}

	private static void startNextTrack(MusicManagerAccessor music, Minecraft minecraft) {
		SoundManager soundManager = minecraft.getSoundManager();
		// The playlist is rebuilt on every pick, so settings and the current world apply straight
		// away.
		MusicLibrary.@Nullable Track track = QUEUE.next(tracksFor(minecraft, minecraft.level), music.jaltavel$getRandom());
		if (track == null) {
			retryCooldown = RETRY_DELAY_TICKS;
			return;
		}

		ShuffledMusicInstance instance = new ShuffledMusicInstance(track);
		SoundEngine.PlayResult result = soundManager.play(instance);
		// A track that didn't start goes back to the fresh pool. The next try is 100 ticks away, 5
		// seconds at 20 ticks per second.
		if (result == SoundEngine.PlayResult.NOT_STARTED) {
			QUEUE.putBack(track);
			retryCooldown = RETRY_DELAY_TICKS;
			return;
		}

		retryCooldown = 0;
		music.jaltavel$setCurrentMusic(instance);
		// Any other result still becomes the current music, just without a toast.
		boolean audible = result == SoundEngine.PlayResult.STARTED;
		if (audible) {
			// Only announce tracks that are actually heard
			minecraft.gui.toastManager().showNowPlayingToast();
		}
		music.jaltavel$setToastShown(audible);
		// No timed start while a track is current. tick caps this and sets a real break once the
		// track ends.
		music.jaltavel$setNextSongDelay(Integer.MAX_VALUE);
		JaltaVel.LOGGER.info("Now playing {}", track.id());
	}
}
