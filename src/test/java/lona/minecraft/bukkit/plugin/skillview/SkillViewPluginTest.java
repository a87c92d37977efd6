/*
 * Drives the Bukkit plugin through the launcher console. The tests cover enabling and config
 * failures, default and saved bars, cooldowns copied from SkillAPI, casting from key packets, the
 * /skbar window and its click guard, reading the bar back on close, and saving bars on quit and on
 * disable. Each test starts a fresh launcher in its own temporary directory, so bar files do not
 * carry over between tests.
 */
package lona.minecraft.bukkit.plugin.skillview;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sucy.skill.SkillAPI;

import java.io.File;
import java.nio.charset.StandardCharsets;

import lona.minecraft.HostTestBase;
import lona.minecraft.common.skillview.network.protocol.SVProtocol;
import lona.minecraft.common.skillview.network.protocol.packet.KeyPressPacket;
import lona.minecraft.common.skillview.view.Skill;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SkillViewPluginTest extends HostTestBase {

    private File barFile(String name) {
        return dataFile("skill_bar/" + uuid(name) + ".json");
    }

    /**
     * Returns the skill name stored at the given slot, or null when no entry has that slot. The
     * file's skills array holds objects that pair a slot with a skill.
     */
    private static String savedSkill(File file, int slot) throws Exception {
        JsonArray skills = new JsonParser().parse(FileUtils.readFileToString(file, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("skills");
        for (int i = 0; i < skills.size(); i++) {
            JsonObject entry = skills.get(i).getAsJsonObject();
            if (entry.get("slot").getAsInt() == slot) {
                return entry.getAsJsonObject("skill").get("skillName").getAsString();
            }
        }
        return null;
    }

    @Test
    void enableWritesTheConfigFilesAndLoadsTextures() throws Exception {
        // Written before start, so the texture is already in the folder when the plugin loads
        // textures; the offsets and size are arbitrary.
        FileUtils.writeStringToFile(dataFile("texture/Meteor.json"),
                "{\"dataLocation\":{\"location\":\"http://localhost/meteor.png\",\"type\":0},\"offsetX\":1,\"offsetY\":2,\"width\":16,\"height\":16}", StandardCharsets.UTF_8);
        start();

        assertTrue(SkillView.instance.isEnabled());
        for (String name : new String[]{"config.json", "default_skill_bar.json", "miss_skill_texture.json"}) {
            assertTrue(dataFile(name).isFile(), name);
        }
        assertTrue(dataFile("skill_bar").isDirectory());
        assertEquals("http://localhost/meteor.png", SkillTextureManager.getInstance().getTextureLocation("Meteor").getDataLocation().getLocation());
        // A name with no texture file falls back to the missing-skill texture, whose x offset is
        // 192.
        assertEquals(192, SkillTextureManager.getInstance().getTextureLocation("Unknown").getOffsetX());
    }

    @Test
    void aConfigThatFailsToLoadDisablesThePlugin() throws Exception {
        FileUtils.writeStringToFile(dataFile("config.json"), "{ not json", StandardCharsets.UTF_8);
        start();
        assertFalse(SkillView.instance.isEnabled());

        // A config that parses but lacks show_gui_delay must also leave the plugin disabled, not
        // only one that fails to parse.
        writeConfig(config -> config.remove("show_gui_delay"));
        start();
        assertFalse(SkillView.instance.isEnabled());
    }

    @Test
    void joinGivesTheDefaultBarAndTheVersionPacketAfterTheDelay() throws Exception {
        start();
        run("join alice");
        // A new player gets the default bar: y offset -22 and no skills.
        assertEquals(-22, view("alice").getOffsetY());
        assertTrue(view("alice").getSkillSlotMap().isEmpty());

        // Together these two checks pin the show delay at exactly 100 ticks after join: off at
        // tick 99, on at tick 100.
        run("tick 99");
        assertFalse(client().show);
        run("tick");
        assertTrue(client().show);
    }

    @Test
    void aSavedBarBeatsTheDefault() throws Exception {
        start();
        // Two skills are learned, and quit writes the bar file. The file is then edited by hand to
        // put the skills in slots 4 and 5.
        run("join alice", "skill alice Fireball 10", "skill alice 火球 5", "quit alice");
        JsonObject saved = new JsonParser().parse(FileUtils.readFileToString(barFile("alice"), StandardCharsets.UTF_8)).getAsJsonObject();
        saved.getAsJsonArray("skills").add(new JsonParser().parse("{\"slot\":4,\"skill\":{\"skillName\":\"Fireball\"}}"));
        saved.getAsJsonArray("skills").add(new JsonParser().parse("{\"slot\":5,\"skill\":{\"skillName\":\"火球\"}}"));
        FileUtils.writeStringToFile(barFile("alice"), saved.toString(), StandardCharsets.UTF_8);

        // Joining again loads the edited file instead of the default bar.
        run("join alice");
        assertEquals("Fireball", view("alice").getSkill(4).getSkillName());
        // the file is UTF-8 whatever the platform's charset (the tests run with GBK)
        assertEquals("火球", view("alice").getSkill(5).getSkillName());
    }

    @Test
    void everyFiveTicksTheBarCarriesTheCooldownFromSkillAPI() throws Exception {
        start();
        placeFireball();
        // tick 100 shows the HUD and key 44 casts the first bar slot. Forty ticks is 2 of the 10
        // seconds at 20 ticks per second, so 8 s and a share of 0.8 remain.
        run("tick 100", "key 44", "tick 40");

        Skill skill = view("alice").getSkill(0);
        assertEquals(8, skill.getRemainCooldownTimeInSec());
        assertEquals(0.8f, skill.getRemainCooldownPercent(), 1e-6);
        assertTrue(run("render").contains("text \"8\""));
    }

    @Test
    void aKeyPressCastsOnlyAnOwnedSkillOffCooldown() throws Exception {
        start();
        placeFireball();
        // Ghost sits on the bar but is not among alice's skills in SkillAPI.
        view("alice").getSkillSlotMap().put(1, new Skill("Ghost", 0, 0, null));
        SVProtocol protocol = new SVProtocol();

        String out = capture(() -> {
            // Slot 0 is pressed twice, and the second press falls inside Fireball's cooldown. Slot
            // 1 holds the unowned Ghost and slot 2 is empty, so exactly one cast is printed.
            for (int slot : new int[]{0, 0, 1, 2}) {
                Bukkit.getServer().getMessenger().dispatchIncomingMessage(player("alice"), "SkillView", protocol.send(new KeyPressPacket(slot)));
            }
        });
        assertEquals("[SkillAPI] alice casts Fireball\n", out);
    }

    @Test
    void skbarOpensTheWindowWithSkillsLabelsAndTheBar() throws Exception {
        start();
        placeFireball();
        // Frost is learned after Fireball is already on the bar, and the window is reopened.
        run("skill alice Frost 5", "cmd alice skbar");

        Inventory window = player("alice").getOpenInventory().getTopInventory();
        assertEquals(54, window.getSize());
        assertEquals("技能栏配置", window.getTitle());
        // The display name here is lower case, while the lore keeps the exact ID line that close
        // reads back.
        assertEquals("frost", window.getItem(1).getItemMeta().getDisplayName());
        assertTrue(window.getItem(1).getItemMeta().getLore().contains("ID:Frost"));
        assertNull(window.getItem(2));
        // Slot 44 ends the row above the bar, so it labels the ninth bar slot.
        assertEquals("9号技能位", window.getItem(44).getItemMeta().getDisplayName());
        assertTrue(window.getItem(45).getItemMeta().getLore().contains("ID:Fireball"));

        // a skill lost since it was put on the bar is left out of the window
        SkillAPI.getPlayerData(player("alice")).getSkills().removeIf(skill -> skill.getData().getName().equals("Fireball"));
        run("cmd alice skbar");
        // With Fireball gone, Frost moves up to slot 0 and bar slot 45 is left empty.
        assertEquals("frost", player("alice").getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName());
        assertNull(player("alice").getOpenInventory().getTopInventory().getItem(45));

        // With an argument, the command prints one fixed line to the player instead of opening the
        // window.
        assertEquals("[alice] qq:100000000    nickname:example_customer\n", run("cmd alice skbar SHOW_CUSTOMER"));
        // Sent from the console, the command prints nothing.
        assertEquals("", run("cmd console skbar"));
    }

    @Test
    void theClickGuardDeniesEverythingButSkillsAndAllowedBarSlots() throws Exception {
        // allowed_slot counts from 1, so [1, 3] opens window slots 45 and 47 and shuts 46, as the
        // clicks below show.
        writeConfig(config -> config.getAsJsonObject("skill_config_gui").add("allowed_slot", new JsonParser().parse("[1, 3]")));
        start();
        run("join alice", "skill alice Fireball 10", "cmd alice skbar");

        // shift-clicks and number keys would carry a skill icon into the player's own inventory
        assertEquals("[host] click 0 denied\n[host] click 0 denied\n", run("click alice 0 shift", "click alice 0 1"));
        // Picking up a skill and then clicking 37, in the label row, is denied.
        assertTrue(run("click alice 0", "click alice 37").contains("click 37 denied"));
        assertTrue(run("click alice 47").contains("click 47 done"));
        // The second click on 47 picks the icon back up. Placing it on 46 is denied, and the
        // cursor ends up empty.
        assertTrue(run("click alice 47", "click alice 46").contains("click 46 denied"));
        assertNull(player("alice").getItemOnCursor());
        assertNotNull(player("alice").getOpenInventory());
        // The refusal message and the closing of the window come on the next tick, not during the
        // click.
        assertEquals("[alice] 该技能位不可用\n", run("tick"));
        assertNull(player("alice").getOpenInventory());

        // 60 lies past the 54-slot window, and -999 is Bukkit's slot for a click outside the
        // window. Both are denied with a message different from the one for a shut bar slot.
        for (String slot : new String[]{"60", "-999"}) {
            run("cmd alice skbar", "click alice 0");
            assertTrue(run("click alice " + slot).contains("denied"));
            assertNull(player("alice").getItemOnCursor());
            assertEquals("[alice] 不允许的操作\n", run("tick"));
        }
    }

    @Test
    void closeReadsTheBarRowBack() throws Exception {
        start();
        placeFireball();
        // Frost is taken from window slot 1 and placed on 46, the second bar slot, which close
        // reads back as index 1.
        run("skill alice Frost 5", "cmd alice skbar", "click alice 1", "click alice 46", "close alice");
        assertEquals("Frost", view("alice").getSkill(1).getSkillName());

        // Fireball is lifted from 45 and dropped on 2, off the bar. An item whose lore has no ID
        // line then replaces Frost's icon at 46.
        run("cmd alice skbar", "click alice 45", "click alice 2");
        ItemStack unknown = new ItemStack(Material.GLASS);
        ItemMeta meta = unknown.getItemMeta();
        meta.setLore(java.util.Collections.singletonList("no id"));
        unknown.setItemMeta(meta);
        player("alice").getOpenInventory().getTopInventory().setItem(46, unknown);
        run("close alice");

        // Index 0 empties because Fireball left the bar. Index 1 still reads Frost, even though
        // its icon was replaced by the item with no ID line.
        assertNull(view("alice").getSkill(0));
        assertEquals("Frost", view("alice").getSkill(1).getSkillName());

        // an item without lore has no ID line, and the slots after it are still read back
        run("cmd alice skbar");
        player("alice").getOpenInventory().getTopInventory().setItem(45, new ItemStack(Material.GLASS));
        // Frost moves from 46 to 47, so index 1 empties and index 2 holds it.
        run("click alice 46", "click alice 47", "close alice");
        assertNull(view("alice").getSkill(1));
        assertEquals("Frost", view("alice").getSkill(2).getSkillName());
    }

    @Test
    void quitSavesTheBarToItsFileAndDropsIt() throws Exception {
        start();
        placeFireball();
        // Quit both writes the bar file and drops the view from memory.
        run("quit alice");

        assertEquals("Fireball", savedSkill(barFile("alice"), 0));
        assertNull(view("alice"));
    }

    @Test
    void disableSavesTheBarsInMemory() throws Exception {
        start();
        placeFireball();
        // Stopping disables the plugin, which saves bars still in memory. host is cleared so the
        // after-each hook does not send stop again.
        run("stop");
        host = null;

        assertEquals("Fireball", savedSkill(barFile("alice"), 0));
    }
}
