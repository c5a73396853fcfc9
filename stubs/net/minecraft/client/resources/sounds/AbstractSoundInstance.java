// Stand-in for Minecraft's AbstractSoundInstance: resolves to a random roll of its event.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final Identifier identifier;
	protected final SoundSource source;
	protected final RandomSource random;
	protected @Nullable WeighedSoundEvents soundEvent;
	protected Sound sound = SoundManager.EMPTY_SOUND;
	// Kept for the mod to set; the stand-in plays no positional audio.
	protected SoundInstance.Attenuation attenuation;
	protected boolean relative;

	protected AbstractSoundInstance(Identifier identifier, SoundSource source, RandomSource random) {
		this.identifier = identifier;
		this.source = source;
		this.random = random;
	}

	@Override
	public Identifier getLocation() {
		return this.identifier;
	}

	@Override
	public @Nullable WeighedSoundEvents getOrResolve(SoundManager soundManager) {
		this.soundEvent = soundManager.getSoundEvent(this.identifier);
		// The intentionally-empty location gets no special case here and resolves like any other
		// id, unlike in Minecraft.
		this.sound = this.soundEvent == null ? SoundManager.EMPTY_SOUND : this.soundEvent.getSound(this.random);
		return this.soundEvent;
	}

	@Override
	public Sound getSound() {
		return this.sound;
	}

	@Override
	public SoundSource getSource() {
		return this.source;
	}
}
