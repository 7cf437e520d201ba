/*
 * Keeps CritBridge and ResourceBridge in step with LevelZ skill levels. After setSkillLevel
 * returns, only the bridge for the changed skill is refreshed, and after readNbt returns, all
 * three skills are pushed from the loaded levels. LUCK feeds CritBridge, while STAMINA and ALCHEMY
 * feed ResourceBridge.
 */
package com.fennotec.levelzzenithcompat.mixin;

import com.fennotec.levelzzenithcompat.CritBridge;
import com.fennotec.levelzzenithcompat.ResourceBridge;

import net.levelz.stats.PlayerStatsManager;
import net.levelz.stats.Skill;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.levelz.stats.PlayerStatsManager", remap = false)
public abstract class PlayerStatsManagerMixin
{
    @Inject(method = "setSkillLevel", at = @At("RETURN"), remap = false)
    private void pota$refreshCompatStats(Skill skill, int level, CallbackInfo ci)
    {
        PlayerStatsManager manager = (PlayerStatsManager)(Object)this;

        // Passes the level argument that was just set rather than reading it back; a change to any
        // other skill triggers no refresh.
        if (skill == Skill.LUCK)
            CritBridge.refresh(manager, level);
        else if (skill == Skill.STAMINA)
            ResourceBridge.refreshEndurance(manager, level);
        else if (skill == Skill.ALCHEMY)
            ResourceBridge.refreshAlchemy(manager, level);
    }

    @Inject(method = "readNbt", at = @At("RETURN"), remap = false)
    private void pota$refreshCompatStatsAfterLoad(class_2487 nbt, CallbackInfo ci)
    {
        PlayerStatsManager manager = (PlayerStatsManager)(Object)this;
        // Levels are read back after loading so the bridges match the saved state.
        CritBridge.refresh(manager, manager.getSkillLevel(Skill.LUCK));
        ResourceBridge.refresh(
                manager,
                manager.getSkillLevel(Skill.STAMINA),
                manager.getSkillLevel(Skill.ALCHEMY));
    }
}
