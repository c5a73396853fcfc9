package com.jaltavel.mixin;

import com.jaltavel.ShuffleController;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Names the world being joined while the level changes, so only the stop inside a change of world spares the track.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftMixin {
    @Inject(method = "setLevel", at = @At("HEAD"))
    private void jaltavel$arrive(ClientLevel level, CallbackInfo ci) {
        ShuffleController.setArrivingLevel(level);
    }

    @Inject(method = "setLevel", at = @At("RETURN"))
    private void jaltavel$arrived(ClientLevel level, CallbackInfo ci) {
        ShuffleController.setArrivingLevel(null);
    }
}
