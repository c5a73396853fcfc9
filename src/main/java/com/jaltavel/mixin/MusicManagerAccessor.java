/*
 * Opens MusicManager's private random source, current track, current gain, next-song delay and
 * toast flag for reading or writing, and lets callers run its private fade step directly.
 */
package com.jaltavel.mixin;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.util.RandomSource;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(MusicManager.class)
public interface MusicManagerAccessor {
    @Accessor("random")
    RandomSource jaltavel$getRandom();

    @Accessor("currentMusic")
    @Nullable SoundInstance jaltavel$getCurrentMusic();

    /**
     * Shares the currentMusic field with the getter above; null is accepted, leaving the manager
     * with no current track.
     */
    @Accessor("currentMusic")
    void jaltavel$setCurrentMusic(@Nullable SoundInstance music);

    @Accessor("currentGain")
    float jaltavel$getCurrentGain();

    @Accessor("nextSongDelay")
    int jaltavel$getNextSongDelay();

    @Accessor("nextSongDelay")
    void jaltavel$setNextSongDelay(int delay);

    @Accessor("toastShown")
    void jaltavel$setToastShown(boolean shown);

    /**
     * Returns whatever boolean the manager's own fadePlaying gives for this volume.
     */
    @Invoker("fadePlaying")
    boolean jaltavel$fadePlaying(float volume);
}
