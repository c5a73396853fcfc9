// Stand-in for Minecraft's WeighedSoundEvents: a sound event's entries, rolled by weight.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.util.RandomSource;

/**
 * Keeps no id or subtitle, unlike Minecraft's, whose constructor takes both.
 */
public class WeighedSoundEvents implements Weighted<Sound> {
	private final List<Weighted<Sound>> list = new ArrayList<>();

	public void addSound(Weighted<Sound> sound) {
		this.list.add(sound);
	}

	@Override
	public int getWeight() {
		return this.list.stream().mapToInt(Weighted::getWeight).sum();
	}

	@Override
	public Sound getSound(RandomSource random) {
		int total = getWeight();
		int roll = total > 0 ? random.nextInt(total) : 0;
		for (Weighted<Sound> entry : this.list) {
			roll -= entry.getWeight();
			if (roll < 0) {
				return entry.getSound(random);
			}
		}
		return SoundManager.EMPTY_SOUND;
	}
}
