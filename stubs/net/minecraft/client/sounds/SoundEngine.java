// Stand-in for Minecraft's SoundEngine: every sound lasts a fixed number of ticks, and it prints what starts and stops.
package net.minecraft.client.sounds;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.sounds.SoundSource;

public class SoundEngine {
	private boolean loaded = true;
	private final SoundEngineExecutor executor = new SoundEngineExecutor();
	private final ChannelAccess channelAccess = new ChannelAccess();
	private final Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel = new HashMap<>();
	private final Multimap<SoundSource, SoundInstance> instanceBySource = HashMultimap.create();
	private final List<TickableSoundInstance> tickingSounds = new ArrayList<>();
	private final Map<SoundInstance, Integer> queuedSounds = new HashMap<>();
	/** The tick at which each sound ends. */
	private final Map<SoundInstance, Integer> soundDeleteTime = new HashMap<>();
	private final List<TickableSoundInstance> queuedTickableSounds = new ArrayList<>();
	private final SoundManager soundManager;
	private final int soundTicks;
	private int tickCount;

	public SoundEngine(SoundManager soundManager, int soundTicks) {
		this.soundManager = soundManager;
		this.soundTicks = soundTicks;
	}

	public PlayResult play(SoundInstance instance) {
		instance.getOrResolve(this.soundManager);
		if (instance.getSound() == SoundManager.EMPTY_SOUND) {
			return PlayResult.NOT_STARTED;
		}
		this.instanceToChannel.put(instance, this.channelAccess.createHandle());
		this.instanceBySource.put(instance.getSource(), instance);
		this.soundDeleteTime.put(instance, this.tickCount + this.soundTicks);
		print("play", instance);
		return PlayResult.STARTED;
	}

	public boolean isActive(SoundInstance instance) {
		return this.instanceToChannel.containsKey(instance);
	}

	public void tick() {
		this.tickCount++;
		for (Map.Entry<SoundInstance, Integer> sound : List.copyOf(this.soundDeleteTime.entrySet())) {
			if (sound.getValue() <= this.tickCount) {
				end(sound.getKey(), "end");
			}
		}
	}

	public void stop(SoundInstance instance) {
		// This ends the sound and frees its channel at once, whereas Minecraft's engine only asks
		// the channel to stop and drops it on a later tick.
		end(instance, "stop");
	}

	public void stopAll() {
		if (this.loaded) {
			List.copyOf(this.instanceToChannel.keySet()).forEach(this::stop);
			this.queuedSounds.clear();
			this.tickingSounds.clear();
			this.queuedTickableSounds.clear();
		}
	}

	private void end(SoundInstance instance, String what) {
		ChannelAccess.ChannelHandle channel = this.instanceToChannel.remove(instance);
		if (channel != null) {
			this.channelAccess.release(channel);
			this.soundDeleteTime.remove(instance);
			this.instanceBySource.remove(instance.getSource(), instance);
			print(what, instance);
		}
	}

	private void print(String what, SoundInstance instance) {
		System.out.println("[tick " + this.tickCount + "] " + what + " " + instance.getSound().getLocation() + " (" + instance.getLocation() + ")");
	}

	public enum PlayResult {
		STARTED,
		NOT_STARTED
	}
}
