// Stand-in for Minecraft's SoundInstance: one playing of a sound event.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;

public interface SoundInstance {
	static RandomSource createUnseededRandom() {
		return RandomSource.create();
	}

	Identifier getLocation();

	@Nullable WeighedSoundEvents getOrResolve(SoundManager soundManager);

	Sound getSound();

	SoundSource getSource();

	enum Attenuation {
		/**
		 * This stub has only NONE, but Minecraft's enum also has LINEAR.
		 */
		NONE
	}
}
