// Stand-in for SkillAPI (no registry serves it): each player's skill data on the running server,
// made on demand.
package com.sucy.skill;

import com.sucy.skill.api.player.PlayerData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;

public class SkillAPI {
    private static final Map<Server, Map<UUID, PlayerData>> DATA = new HashMap<>();

    public static PlayerData getPlayerData(OfflinePlayer player) {
        return DATA.computeIfAbsent(Bukkit.getServer(), server -> new HashMap<>())
                .computeIfAbsent(player.getUniqueId(), uuid -> new PlayerData(player));
    }
}
