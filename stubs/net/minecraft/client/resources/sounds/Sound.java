// Stand-in for Minecraft's Sound: one sound file of an event.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.Weighted;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public record Sound(Identifier location, int weight) implements Weighted<Sound> {
	public Identifier getLocation() {
		return this.location;
	}

	@Override
	public int getWeight() {
		return this.weight;
	}

	@Override
	public Sound getSound(RandomSource random) {
		return this;
	}
}
