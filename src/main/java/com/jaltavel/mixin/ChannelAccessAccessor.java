/*
 * Exposes the private set of channel handles held by ChannelAccess, so callers can walk every open
 * channel.
 */
package com.jaltavel.mixin;

import java.util.Set;

import net.minecraft.client.sounds.ChannelAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ChannelAccess.class)
public interface ChannelAccessAccessor {
    @Accessor("channels")
    Set<ChannelAccess.ChannelHandle> jaltavel$getChannels();
}
