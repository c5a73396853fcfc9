// Stand-in for Minecraft's MusicManager: plays a random roll of the situational music, with a fixed delay between songs.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

public class MusicManager {
	private static final int SONG_DELAY = 100;
	private static final float FADE_STEP = 0.1F;

	private final RandomSource random = RandomSource.create();
	private final Minecraft minecraft;
	private @Nullable SoundInstance currentMusic;
	private float currentGain = 1;
	private int nextSongDelay = SONG_DELAY;
	private boolean toastShown;

	public MusicManager(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void tick() {
		Identifier music = this.minecraft.getSituationalMusic();
		// Music that no longer fits fades out.
		if (this.currentMusic != null && !this.currentMusic.getLocation().equals(music)) {
			fadePlaying(0);
		}
		if (this.currentMusic != null && !this.minecraft.getSoundManager().isActive(this.currentMusic)) {
			this.currentMusic = null;
			this.nextSongDelay = Math.min(this.nextSongDelay, SONG_DELAY);
		}
		if (this.currentMusic == null && this.nextSongDelay-- <= 0) {
			this.currentMusic = new AbstractSoundInstance(music, SoundSource.MUSIC, this.random) { };
			this.currentGain = 1;
			this.nextSongDelay = Integer.MAX_VALUE;
			this.toastShown = this.minecraft.getSoundManager().play(this.currentMusic) == SoundEngine.PlayResult.STARTED;
			if (this.toastShown) {
				this.minecraft.gui.toastManager().showNowPlayingToast();
			}
		}
	}

	/** Lowers the gain one step towards the volume, or raises it at once; music faded to nothing stops. */
	private boolean fadePlaying(float volume) {
		if (this.currentMusic == null) {
			return false;
		}
		this.currentGain = Math.max(volume, this.currentGain - FADE_STEP);
		if (this.currentGain > 0) {
			return true;
		}
		this.minecraft.getSoundManager().stop(this.currentMusic);
		return false;
	}
}
