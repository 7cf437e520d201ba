/*
 * Adds FortuneContext's current bonus to the level returned by method_8225 of class_1890, only for
 * class_1893.field_9130 and only while that bonus is positive.
 */
package com.fennotec.levelzzenithcompat.mixin;

import com.fennotec.levelzzenithcompat.FortuneContext;

import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1893;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.class_1890", remap = false)
public abstract class EnchantmentHelperMixin
{
    @Inject(method = "method_8225(Lnet/minecraft/class_1887;Lnet/minecraft/class_1799;)I",
            at = @At("RETURN"), cancellable = true, require = 1, remap = false)
    private static void pota$addVirtualFortune(
            class_1887 enchantment,
            class_1799 stack,
            CallbackInfoReturnable<Integer> cir)
    {
        if (enchantment != class_1893.field_9130)
            return;

        int bonus = FortuneContext.currentBonus();

        if (bonus <= 0)
            return;

        Integer baseLevel = cir.getReturnValue();
        // cancellable = true is what allows the return value to be replaced; a null result counts
        // as 0, so a base of 2 with a bonus of 1 returns 3.
        cir.setReturnValue((baseLevel == null ? 0 : baseLevel) + bonus);
    }
}
