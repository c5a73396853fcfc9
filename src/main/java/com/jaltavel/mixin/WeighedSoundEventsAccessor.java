/*
 * Gives read access to the private list of weighted sound entries inside WeighedSoundEvents, so
 * callers can inspect every candidate sound it holds.
 */
package com.jaltavel.mixin;

import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.client.sounds.Weighted;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(WeighedSoundEvents.class)
public interface WeighedSoundEventsAccessor {
    @Accessor("list")
    List<Weighted<Sound>> jaltavel$getList();
}
