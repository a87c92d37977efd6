// Stand-in for SkillAPI: a skill a player owns, with its cooldown counted in server ticks.
package com.sucy.skill.api.player;

import com.sucy.skill.api.skills.Skill;

import org.bukkit.Bukkit;

public class PlayerSkill {
    private static final int TICKS_PER_SECOND = 20;

    private final PlayerData playerData;
    private final Skill skill;
    private long cooldownEnd;

    public PlayerSkill(PlayerData playerData, Skill skill) {
        this.playerData = playerData;
        this.skill = skill;
    }

    public PlayerData getPlayerData() {
        return playerData;
    }

    public Skill getData() {
        return skill;
    }

    /**
     * Skills are given at level 1, and the stand-in has no levelling.
     */
    public int getLevel() {
        return 1;
    }

    public boolean isOnCooldown() {
        // Counted in server ticks here; SkillAPI keeps cooldowns in wall-clock milliseconds.
        return cooldownEnd > Bukkit.getScheduler().getCurrentTick();
    }

    /**
     * Remaining cooldown in whole seconds, rounded up.
     */
    public int getCooldown() {
        long ticks = cooldownEnd - Bukkit.getScheduler().getCurrentTick();
        return ticks <= 0 ? 0 : (int) ((ticks + TICKS_PER_SECOND - 1) / TICKS_PER_SECOND);
    }

    public void startCooldown() {
        cooldownEnd = Bukkit.getScheduler().getCurrentTick() + (long) (skill.getCooldown(getLevel()) * TICKS_PER_SECOND);
    }
}
