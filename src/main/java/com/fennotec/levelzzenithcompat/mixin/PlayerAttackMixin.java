package com.fennotec.levelzzenithcompat.mixin;

import com.fennotec.levelzzenithcompat.CritBridge;

import java.util.ArrayDeque;

import net.levelz.init.ConfigInit;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_1657", remap = false)
public abstract class PlayerAttackMixin
{
    /**
     * One stack for all threads, as the client and integrated server threads share LevelZ's
     * config, so overlapping attacks restore in reverse order. For example, the first attack saves
     * 0.2 and sets 0, then a second one saves 0. The first return restores 0, and the last return
     * restores 0.2.
     */
    @Unique
    private static final ArrayDeque<Float> pota$savedNativeCrit = new ArrayDeque<>();

    @Inject(method = "method_7324(Lnet/minecraft/class_1297;)V", at = @At("HEAD"), require = 1, remap = false)
    private void pota$beforeAttack(class_1297 target, CallbackInfo ci)
    {
        class_1657 player = (class_1657)(Object)this;

        // Both early exits push nothing, so the return hook finds an empty stack and changes
        // nothing, unless another thread's attack is in progress.
        if (player.method_37908() == null)
            return;

        if (ConfigInit.CONFIG == null)
            return;

        // Refreshed before the attack resolves, so this hit uses current luck.
        CritBridge.refresh(player);

        // Suspend LevelZ's own luck crit bonus for the duration of the attack
        synchronized (pota$savedNativeCrit)
        {
            pota$savedNativeCrit.push(ConfigInit.CONFIG.luckCritBonus);
            ConfigInit.CONFIG.luckCritBonus = 0.0f;
        }
    }

    @Inject(method = "method_7324(Lnet/minecraft/class_1297;)V", at = @At("RETURN"), require = 1, remap = false)
    private void pota$afterAttack(class_1297 target, CallbackInfo ci)
    {
        synchronized (pota$savedNativeCrit)
        {
            if (pota$savedNativeCrit.isEmpty())
                return;

            float nativeBonus = pota$savedNativeCrit.pop();

            if (ConfigInit.CONFIG != null)
                ConfigInit.CONFIG.luckCritBonus = nativeBonus;
        }
    }
}
