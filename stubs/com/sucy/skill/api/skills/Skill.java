// Stand-in for SkillAPI: a skill with its name and base cooldown in seconds.
package com.sucy.skill.api.skills;

import com.sucy.skill.api.player.PlayerSkill;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Skill {
    private final String name;
    private final double cooldown;

    public Skill(String name, double cooldown) {
        this.name = name;
        this.cooldown = cooldown;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return name.toLowerCase();
    }

    /**
     * Every level has the base cooldown.
     */
    public double getCooldown(int level) {
        return cooldown;
    }

    /**
     * An item named after the skill, its lore giving the cooldown.
     */
    public ItemStack getIndicator(PlayerSkill skill, boolean brief) {
        // Always paper; SkillAPI builds the indicator from the skill's configured icon and lore.
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        List<String> lore = new ArrayList<>();
        lore.add("Cooldown: " + skill.getCooldown() + "/" + (int) cooldown + "s");
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
