/*
 * Builds the skill-bar editor in a 54-slot GUI and saves the edited bar when the GUI closes. Slots
 * 0–34 list up to 35 of the player's skills, slots 36–44 hold glass placeholders, and slots 45–53
 * show the nine bar positions from the player's SkillAPIBarView. Each skill item carries an "ID:"
 * lore line with the skill name, and the close handler reads that line back to rebuild the bar.
 * configGui must run before the GUI is opened so that GuiTracker finds a close handler.
 */
package lona.minecraft.bukkit.plugin.skillview.gui;

import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.player.PlayerData;
import com.sucy.skill.api.player.PlayerSkill;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import lona.minecraft.bukkit.plugin.skillview.SkillAPIBarView;
import lona.minecraft.bukkit.plugin.skillview.SkillTextureManager;
import lona.minecraft.bukkit.plugin.skillview.SkillView;
import lona.minecraft.common.skillview.resource.TextureLocation;
import lona.minecraft.common.skillview.view.Skill;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkillBarConfigGui {
    private static final int SKILL_BAR_START = 45;

    /**
     * Marks a skill item by setting the display name to the skill key and appending the lore line
     * "ID:" plus the skill name after any existing lore; the passed stack is changed and returned.
     */
    private static ItemStack asmItem(ItemStack itemStack, String skillKey, String skillName) {
        @SuppressWarnings("all")
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(skillKey);

        // getLore returns null for items without lore, so the ID line then starts a new list.
        List<String> loreList = itemMeta.getLore();
        if (loreList == null) {
            loreList = new ArrayList<>();
        }
        loreList.add("ID:" + skillName);
        itemMeta.setLore(loreList);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    public static String getItemSkillName(ItemStack itemStack) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta == null) {
            return null;
        }
        // Items with meta but no lore give a null list here, and have no ID line.
        List<String> loreList = itemMeta.getLore();
        if (loreList == null) {
            return null;
        }
        for (String lore : loreList) {
            // Splitting "ID:Fireball" gives ["", "Fireball"], so a length of 2 yields the name; a
            // bare "ID:" gives one part and a line with two markers gives three, and both are
            // skipped.
            String[] idPair = lore.split("ID:");
            if (idPair.length == 2) {
                return idPair[1];
            }
        }
        return null;
    }

    public static void configGui(Gui54 gui, Player player) {
        PlayerData playerData = SkillAPI.getPlayerData(player);
        Collection<PlayerSkill> skills = playerData.getSkills();
        PlayerSkill[] skillArray = skills.toArray(new PlayerSkill[0]);

        // The cap keeps the listed skills in slots 0–34, so they never reach the placeholder row
        // at 36; skills past the first 35 in collection order are not shown.
        int skillAmount = Math.min(skills.size(), 35);   // 54个格子留19个槽，再加上背包的一行的9个

        for (int i = 0; i < skillAmount; i++) {
            PlayerSkill playerSkill = skillArray[i];
            String skillName = playerSkill.getData().getName();
            ItemStack indicator = playerSkill.getData().getIndicator(playerSkill, false);

            // The indicator is cloned, so the name and lore are set on a copy rather than on the
            // stack the skill returned.
            ItemStack itemStack = asmItem(indicator.clone(), playerSkill.getData().getKey(), skillName);
            gui.setItem(i, itemStack);
        }

        for (int i = 0; i < 9; i++) {
            String suffix = "号技能位";
            List<String> loreList = SkillView.instance.getPluginConfig().getSkillConfigGuiLore();
            ItemStack itemStack = new ItemStack(Material.GLASS);
            ItemMeta idMeta = itemStack.getItemMeta();
            idMeta.setDisplayName(i + 1 + suffix);
            idMeta.setLore(loreList);
            itemStack.setItemMeta(idMeta);
            // 36 + i puts placeholder i in slots 36–44, the row GuiTracker locks; its name shows
            // the 1-based bar position, so i = 0 gives 1.
            gui.setItem(SKILL_BAR_START - 9 + i, itemStack);
        }

        SkillAPIBarView view = SkillView.instance.getViewManager().getView(player.getUniqueId());
        for (int i = 0; i < 9; i++) {
            // An empty bar position gives null here and leaves slot 45 + i empty.
            Skill skill = view.getSkill(i);
            if (skill == null) {
                continue;
            }
            // A skill the player no longer owns is left out of the bar row.
            PlayerSkill playerSkill = playerData.getSkill(skill.getSkillName());
            if (playerSkill == null) {
                continue;
            }
            String skillKey = playerSkill.getData().getKey();
            String skillName = skill.getSkillName();
            ItemStack indicator = playerSkill.getData().getIndicator(playerSkill, false);

            ItemStack itemStack = asmItem(indicator.clone(), skillKey, skillName);
            gui.setItem(i + SKILL_BAR_START, itemStack);
        }

        gui.setCloseHandler(new ICloseHandler() {
            @Override
            public void onClose(InventoryCloseEvent event, Player player, IGui gui) {
                UUID playerUUID = player.getUniqueId();
                SkillAPIBarView view = SkillView.instance.getViewManager().getView(playerUUID);
                for (int i = 0; i < 9; i++) {
                    // An empty bar slot clears position i, while an item with no ID line, or one
                    // naming a skill the player no longer has, keeps that position's previous
                    // skill.
                    ItemStack itemStack = gui.getItem(i + SKILL_BAR_START);
                    if (itemStack == null) {
                        view.setSkill(i, null);
                        continue;
                    }
                    String skillName = SkillBarConfigGui.getItemSkillName(itemStack);
                    if (skillName == null) {
                        continue;
                    }
                    PlayerSkill playerSkill = SkillAPI.getPlayerData(player).getSkill(skillName);
                    if (playerSkill == null) {
                        continue;
                    }
                    TextureLocation textureLocation = SkillTextureManager.getInstance().getTextureLocation(skillName);
                    // The second and third arguments fill the remaining-cooldown percent and
                    // seconds, in the order the serializer reads them: here 0 and the skill's
                    // cooldown.
                    view.setSkill(i, new Skill(skillName, 0f, playerSkill.getCooldown(), textureLocation));
                }
                // The view fetched at the start has been changed through setSkill and is stored
                // back under the player's UUID.
                SkillView.instance.getViewManager().setView(playerUUID, view);
            }
        });
    }
}
