/*
 * Counts calls to method_5773 on each class_3222 instance and, on every 20th call, resets the
 * counter and refreshes CritBridge and ResourceBridge for that player.
 */
package com.fennotec.levelzzenithcompat.mixin;

import com.fennotec.levelzzenithcompat.CritBridge;
import com.fennotec.levelzzenithcompat.ResourceBridge;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_3222", remap = false)
public abstract class ServerPlayerTickMixin
{
    /**
     * Per-instance counter kept only in memory, so a new instance starts at 0.
     */
    @Unique
    private int pota$compatSyncTicks;

    @Inject(method = "method_5773()V", at = @At("TAIL"), require = 1, remap = false)
    private void pota$keepCompatStatsInSync(CallbackInfo ci)
    {
        pota$compatSyncTicks++;

        // Resync roughly once per second
        if (pota$compatSyncTicks < 20)
            return;

        // Resetting here means ticks 20, 40, 60 and so on each trigger exactly one resync.
        pota$compatSyncTicks = 0;

        class_1657 player = (class_1657)(Object)this;
        CritBridge.refresh(player);
        ResourceBridge.refresh(player);
    }
}
