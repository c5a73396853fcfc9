// Stand-in for Minecraft's ChannelAccess: the open audio channels.
package net.minecraft.client.sounds;

import java.util.HashSet;
import java.util.Set;

public class ChannelAccess {
	private final Set<ChannelHandle> channels = new HashSet<>();

	public ChannelHandle createHandle() {
		ChannelHandle channel = new ChannelHandle();
		this.channels.add(channel);
		return channel;
	}

	public void release(ChannelHandle channel) {
		channel.release();
		this.channels.remove(channel);
	}

	public static class ChannelHandle {
		/** The stand-in has no audio device, so there is nothing to free. */
		public void release() {
		}
	}
}
