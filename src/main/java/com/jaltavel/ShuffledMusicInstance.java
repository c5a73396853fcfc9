package com.jaltavel;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundSource;

import org.jspecify.annotations.Nullable;

/**
 * Music that always plays one chosen track instead of a random roll of its
 * event.
 */
public final class ShuffledMusicInstance extends AbstractSoundInstance {
	private final MusicLibrary.Track track;

	public ShuffledMusicInstance(MusicLibrary.Track track) {
		// Heard at full volume regardless of the listener's position
		super(track.event(), SoundSource.MUSIC, SoundInstance.createUnseededRandom());
		this.track = track;
		this.attenuation = SoundInstance.Attenuation.NONE;
		this.relative = true;
	}

	public MusicLibrary.Track track() {
		return this.track;
	}

	/**
	 * Resolves the track itself, not a random roll of its whole event.
	 */
	public @Nullable WeighedSoundEvents getOrResolve(SoundManager soundManager) {
		// The event is still looked up, so a missing event yields the empty sound. Otherwise the
		// chosen track replaces the random pick.
		this.soundEvent = soundManager.getSoundEvent(this.identifier);
		this.sound = this.soundEvent == null ? SoundManager.EMPTY_SOUND : this.track.sound();
		return this.soundEvent;
	}
}
