/*
 * Contract for an in-memory cache of players' skill bar views keyed by UUID, with getPlayers
 * listing keys as strings.
 */
package lona.minecraft.bukkit.plugin.skillview.config.playerview;

import java.util.Set;
import java.util.UUID;

import lona.minecraft.bukkit.plugin.skillview.SkillAPIBarView;

public interface IPlayerViewManager {

    SkillAPIBarView getView(UUID uuid);

    void setView(UUID uuid,SkillAPIBarView view);

    void removeView(UUID uuid);

    Set<String> getPlayers();
}
