/*
 * Changes SoundEngine.stopAll so that, when ShuffleController names a music instance that still
 * holds a channel, every other sound stops while that track keeps playing. The hook runs before
 * the engine's own body and cancels it only in that case; otherwise the normal stopAll runs
 * unchanged. The shadowed maps and lists are the engine's bookkeeping, which is emptied and then
 * given back only the kept track's entries.
 */
package com.jaltavel.mixin;

import com.google.common.collect.Multimap;
import com.jaltavel.ShuffleController;

import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.ChannelAccess;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundEngineExecutor;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SoundEngine.class)
public abstract class SoundEngineMixin {
    @Shadow private boolean loaded;
    @Shadow @Final private SoundEngineExecutor executor;
    @Shadow @Final private ChannelAccess channelAccess;
    @Shadow @Final private Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel;
    @Shadow @Final private Multimap<SoundSource, SoundInstance> instanceBySource;
    @Shadow @Final private List<TickableSoundInstance> tickingSounds;
    @Shadow @Final private Map<SoundInstance, Integer> queuedSounds;
    @Shadow @Final private Map<SoundInstance, Integer> soundDeleteTime;
    @Shadow @Final private List<TickableSoundInstance> queuedTickableSounds;

    @Inject(method = "stopAll", at = @At("HEAD"), cancellable = true)
    private void jaltavel$stopAllButShuffledMusic(CallbackInfo ci) {
        // musicToKeepPlaying may give null, and a track with no entry in instanceToChannel also
        // leaves musicChannel null.
        SoundInstance music = ShuffleController.musicToKeepPlaying();
        ChannelAccess.ChannelHandle musicChannel = music == null ? null : instanceToChannel.get(music);
        // Returning without cancelling lets the normal stopAll run, so nothing is kept when the
        // engine isn't loaded or the track has no live channel.
        if (!loaded || musicChannel == null) {
            return;
        }

        // Stop everything except the shuffled track, keeping its bookkeeping intact
        ShuffleController.releaseOtherChannels(
            executor,
            ((ChannelAccessAccessor) channelAccess).jaltavel$getChannels(),
            musicChannel
        );
        // Read before the clear below, or it would be lost; it may be absent, so it is only put
        // back when non-null.
        Integer musicDeleteTime = soundDeleteTime.get(music);
        instanceToChannel.clear();
        instanceToChannel.put(music, musicChannel);
        soundDeleteTime.clear();
        if (musicDeleteTime != null) {
            soundDeleteTime.put(music, musicDeleteTime);
        }
        // After clearing, the multimap holds a single entry: the track under its own source.
        instanceBySource.clear();
        instanceBySource.put(music.getSource(), music);
        // These pending and ticking collections are emptied outright, and the track is not put
        // back into any of them.
        queuedSounds.clear();
        tickingSounds.clear();
        queuedTickableSounds.clear();
        // Cancelling skips the engine's own stopAll body, so the kept channel is not stopped
        // there.
        ci.cancel();
    }
}
