/*
 * Ties a generic skill bar to one player's SkillAPI data through the stored UUID. setSkill only
 * accepts a skill the player currently owns. updateCooldown fills each slot's remaining cooldown
 * from SkillAPI. getPlayerSkill maps a slot back to the player's SkillAPI skill so that it can be
 * cast. Every method looks up the player and SkillAPI data again on each call, and the UUID is the
 * only state kept here beyond the base bar.
 */
package lona.minecraft.bukkit.plugin.skillview;

import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.player.PlayerData;
import com.sucy.skill.api.player.PlayerSkill;

import java.util.Map;
import java.util.UUID;

import lona.minecraft.common.skillview.resource.TextureLocation;
import lona.minecraft.common.skillview.view.Skill;
import lona.minecraft.common.skillview.view.SkillBarView;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class SkillAPIBarView extends SkillBarView {

    /**
     * Fixed at construction; it is the only key used to reach the player and SkillAPI data.
     */
    private final UUID playerUUID;

    public SkillAPIBarView(int offsetX, int offsetY,
                           TextureLocation barTextureLocation,
                           int numSkillSlot,
                           int slotEdgeX, int slotEdgeY, UUID playerUUID) {
        super(offsetX, offsetY, barTextureLocation, numSkillSlot, slotEdgeX, slotEdgeY);
        this.playerUUID = playerUUID;
    }

    public void updateCooldown() {
        // The player and SkillAPI data are looked up again for every slot, and a missing one ends
        // the refresh; a skill the player no longer owns only skips its own slot.
        for (Map.Entry<Integer, Skill> slotSkill : getSkillSlotMap().entrySet()) {
            int slot = slotSkill.getKey();
            Skill skill = slotSkill.getValue();

            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerUUID);
            if (offlinePlayer == null) {
                return;
            }
            PlayerData playerData = SkillAPI.getPlayerData(offlinePlayer);
            if (playerData == null) {
                return;
            }
            PlayerSkill playerSkill = playerData.getSkill(skill.getSkillName());
            if (playerSkill == null) {
                continue;
            }
            // Max cooldown is read at the player's level of the skill; for example 3 remaining of
            // 10 gives 0.3. A skill without a cooldown shows 0.
            double maxCD = playerSkill.getData().getCooldown(playerSkill.getLevel());
            int currentCD = playerSkill.getCooldown();
            // The division runs in double and only the result is cast to float.
            skill.setRemainCooldownPercent(maxCD > 0 ? (float) (currentCD / maxCD) : 0f);
            skill.setRemainCooldownTimeInSec(currentCD);
            // Writes through the base class, so the ownership check in the override is not
            // repeated; the player's ownership was already confirmed just above.
            super.setSkill(slot, skill);
        }
    }

    /**
     * @param slot  技能槽
     * @param skill 替换后技能,若为null,则该位置技能被移除
     * @return 返回被替换前技能, 若为null,则该位置无技能或技能未被设置
     */
    @Override
    public Skill setSkill(int slot, Skill skill) {
        // Clearing a slot needs no SkillAPI lookup, so it still works when the player or data
        // cannot be found; it returns whatever skill was removed.
        if (skill == null) {
            return skillSlotMap.remove(slot);
        }
        // Each rejection below returns null, the same value as an empty slot, so callers cannot
        // tell a refused skill from a successful write into an empty slot.
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerUUID);
        if (offlinePlayer == null) {
            return null;
        }
        PlayerData playerData = SkillAPI.getPlayerData(offlinePlayer);
        if (playerData == null) {
            return null;
        }
        PlayerSkill playerSkill = playerData.getSkill(skill.getSkillName());
        if (playerSkill == null) {
            return null;
        }
        // Only a skill the player owns in SkillAPI reaches the slot map; this returns the previous
        // occupant.
        return super.setSkill(slot, skill);
    }

    /**
     * Returns null for an empty slot, a skill without a name, a missing player or missing data, or
     * a skill the player does not have; the key press handler casts only a non-null result.
     */
    public PlayerSkill getPlayerSkill(int slot) {
        Skill skill = getSkill(slot);
        if (skill == null) {
            return null;
        }
        String skillName = skill.getSkillName();
        if (skillName == null) {
            return null;
        }
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(playerUUID);
        if (offlinePlayer == null) {
            return null;
        }
        PlayerData playerData = SkillAPI.getPlayerData(offlinePlayer);
        if (playerData == null) {
            return null;
        }
        return playerData.getSkill(skillName);
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }
}
