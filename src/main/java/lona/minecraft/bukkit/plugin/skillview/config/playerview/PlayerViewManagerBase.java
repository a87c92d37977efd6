/*
 * Shared in-memory store of skill bar views for the storage managers, kept in a HashMap keyed by
 * uuid.toString(), so string and UUID lookups agree. Not synchronized, so concurrent callers need
 * their own coordination.
 */
package lona.minecraft.bukkit.plugin.skillview.config.playerview;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lona.minecraft.bukkit.plugin.skillview.SkillAPIBarView;

public abstract class PlayerViewManagerBase implements IPlayerViewManager {
    /**
     * At most one view per player; setView on an existing UUID replaces the old view.
     */
    protected Map<String, SkillAPIBarView> barViewMap = new HashMap<>();

    @Override
    public SkillAPIBarView getView(UUID uuid) {
        return barViewMap.get(uuid.toString());
    }

    @Override
    public void setView(UUID uuid, SkillAPIBarView view) {
        barViewMap.put(uuid.toString(), view);
    }

    @Override
    public void removeView(UUID uuid) {
        barViewMap.remove(uuid.toString());
    }

    @Override
    public Set<String> getPlayers() {
        // Returns the map's live key set, not a copy: removing a key through it also removes the
        // view, and calling setView or removeView while iterating over it throws
        // ConcurrentModificationException.
        return barViewMap.keySet();
    }
}
