/*
 * Brackets each call of method_9609 on class_2248 with FortuneContext. The head hook calls begin
 * with the breaker entity passed to that call, and the return hook calls end, so code reached
 * during the call can read context set up for that breaker. Both hooks are static to match the
 * static target, and each takes the target's full parameter list plus the callback.
 */
package com.fennotec.levelzzenithcompat.mixin;

import com.fennotec.levelzzenithcompat.FortuneContext;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.class_2248", remap = false)
public abstract class BlockLootMixin
{
    /**
     * With require = 1, Mixin fails to apply if this head injection finds no match, instead of
     * silently skipping it; remap = false keeps the target names as written.
     */
    @Inject(method = "method_9609(Lnet/minecraft/class_2680;Lnet/minecraft/class_3218;Lnet/minecraft/class_2338;Lnet/minecraft/class_2586;Lnet/minecraft/class_1297;Lnet/minecraft/class_1799;)Ljava/util/List;",
            at = @At("HEAD"), require = 1, remap = false)
    private static void pota$beginLuckFortune(
            class_2680 state,
            class_3218 level,
            class_2338 pos,
            class_2586 blockEntity,
            class_1297 breaker,
            class_1799 tool,
            CallbackInfoReturnable<List<class_1799>> cir)
    {
        FortuneContext.begin(breaker);
    }

    @Inject(method = "method_9609(Lnet/minecraft/class_2680;Lnet/minecraft/class_3218;Lnet/minecraft/class_2338;Lnet/minecraft/class_2586;Lnet/minecraft/class_1297;Lnet/minecraft/class_1799;)Ljava/util/List;",
            at = @At("RETURN"), require = 1, remap = false)
    private static void pota$endLuckFortune(
            class_2680 state,
            class_3218 level,
            class_2338 pos,
            class_2586 blockEntity,
            class_1297 breaker,
            class_1799 tool,
            CallbackInfoReturnable<List<class_1799>> cir)
    {
        FortuneContext.end();
    }
}
