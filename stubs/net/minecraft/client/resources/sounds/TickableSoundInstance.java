// Stand-in for Minecraft's TickableSoundInstance: a sound updated every tick.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
}
