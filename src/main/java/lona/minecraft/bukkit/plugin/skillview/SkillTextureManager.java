/*
 * Keeps a single shared mapping from skill names to texture regions, with a fallback "miss"
 * texture returned for any name that has no entry. The instance is created eagerly, and the plugin
 * fills it at enable time from the texture config files.
 */
package lona.minecraft.bukkit.plugin.skillview;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lona.minecraft.common.skillview.resource.DataLocation;
import lona.minecraft.common.skillview.resource.DataLocationType;
import lona.minecraft.common.skillview.resource.TextureLocation;

public class SkillTextureManager {
    private static SkillTextureManager instance = new SkillTextureManager();

    public static SkillTextureManager getInstance() {
        return instance;
    }

    private Map<String, TextureLocation> skillTextureLocationMap;
    private TextureLocation missTexture;

    private SkillTextureManager() {
        skillTextureLocationMap = new HashMap<>();
        DataLocation dataLocation = new DataLocation("textures/gui/widgets.png", DataLocationType.LOCAL);
        // Built-in fallback: a 16x16 region at (192, 0) of the local widgets image; setMissTexture
        // replaces it once miss_skill_texture.json is read.
        missTexture = new TextureLocation(dataLocation, 192, 0, 16, 16);
    }

    public TextureLocation getTextureLocation(String skillName) {
        return skillTextureLocationMap.getOrDefault(skillName, missTexture);
    }

    public TextureLocation setTextureLocation(String skillName, TextureLocation textureLocation) {
        // Returns the texture that was mapped before, or null for a new name; a later file with
        // the same name overwrites the earlier one.
        return skillTextureLocationMap.put(skillName, textureLocation);
    }

    public Set<Map.Entry<String, TextureLocation>> list(){
        // Returns the map's live entry view, so changes in either direction show up in the other.
        return skillTextureLocationMap.entrySet();
    }

    public void setMissTexture(TextureLocation missTexture) {
        this.missTexture = missTexture;
    }

    public TextureLocation getMissTexture() {
        return missTexture;
    }
}
