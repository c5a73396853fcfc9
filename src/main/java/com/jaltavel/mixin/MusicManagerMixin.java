/*
 * Runs at the start of every MusicManager.tick and hands the manager and the client to
 * ShuffleController.tick. When that call answers true, the handler cancels the vanilla tick, so
 * the game's own choice of music does not run that tick.
 */
package com.jaltavel.mixin;

import com.jaltavel.ShuffleController;

import net.minecraft.client.Minecraft;
import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MusicManager.class)
public abstract class MusicManagerMixin {
    /**
     * Mixin binds this to MusicManager's own minecraft field, so the handler can pass the client
     * along.
     */
    @Shadow @Final private Minecraft minecraft;

    /**
     * Lets the shuffle drive the music, and skips the vanilla tick while it does.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void jaltavel$shuffle(CallbackInfo ci) {
        // The mixin class is no MusicManager to the compiler, so the cast through Object is needed
        // to reach the target type at run time.
        if (ShuffleController.tick((MusicManager) (Object) this, minecraft)) {
            ci.cancel();
        }
    }
}
