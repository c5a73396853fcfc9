package com.jaltavel.mixin;

import com.jaltavel.ShufflerOptions;

import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.client.gui.screens.options.SoundOptionsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the mod's entries below the Music & Sounds options. Extends the parent screen to reach its list.
 */
@Mixin(SoundOptionsScreen.class)
public abstract class SoundOptionsScreenMixin extends OptionsSubScreen {
    @Inject(method = "addOptions", at = @At("TAIL"))
    private void jaltavel$addShufflerOptions(CallbackInfo ci) {
        ShufflerOptions.addTo(this.list);
    }
}
