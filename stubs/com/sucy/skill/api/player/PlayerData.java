// Stand-in for SkillAPI: the skills a player owns, found by name ignoring case, and casting them.
package com.sucy.skill.api.player;

import com.sucy.skill.api.skills.Skill;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class PlayerData {
    private final OfflinePlayer player;
    private final Map<String, PlayerSkill> skills = new LinkedHashMap<>();

    public PlayerData(OfflinePlayer player) {
        this.player = player;
    }

    public OfflinePlayer getPlayer() {
        return player;
    }

    public PlayerSkill giveSkill(Skill skill) {
        return skills.computeIfAbsent(skill.getKey(), key -> new PlayerSkill(this, skill));
    }

    public PlayerSkill getSkill(String name) {
        return name == null ? null : skills.get(name.toLowerCase());
    }

    public Collection<PlayerSkill> getSkills() {
        return skills.values();
    }

    /**
     * Refuses a skill on cooldown; otherwise casts it and starts its cooldown.
     */
    public boolean cast(PlayerSkill skill) {
        // Only the cooldown is checked; SkillAPI's own cast also checks level, mana and status.
        if (skill.isOnCooldown()) {
            return false;
        }
        System.out.println("[SkillAPI] " + player.getName() + " casts " + skill.getData().getName());
        skill.startCooldown();
        return true;
    }
}
