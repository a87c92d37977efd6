/*
 * Converts skill bar views, skills, texture and data locations, and the plugin config between Java
 * objects and Gson JSON trees. Each save method writes the same keys its load partner reads, and
 * nested objects are handled by calling the smaller helpers in turn: a view holds a texture
 * location, which holds a data location, plus an array of slot and skill pairs. Skills keep only
 * their name, so textures are looked up again through SkillTextureManager on every load. The view
 * loaders let bad input throw, while loadPluginConfig turns any failure into null.
 */
package lona.minecraft.bukkit.plugin.skillview.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import lona.minecraft.bukkit.plugin.skillview.SkillAPIBarView;
import lona.minecraft.bukkit.plugin.skillview.SkillTextureManager;
import lona.minecraft.common.skillview.resource.DataLocation;
import lona.minecraft.common.skillview.resource.DataLocationType;
import lona.minecraft.common.skillview.resource.TextureLocation;
import lona.minecraft.common.skillview.view.Skill;

public class JsonSerializeUtil {

    /**
     * 从Json加载SkillBar
     */
    public static SkillAPIBarView loadSkillAPIBarView(JsonObject jsonObject, UUID playerUUID) {
        // JsonObject.get returns null for a missing key, so any absent field ends in a
        // NullPointerException and no view is built; DBPlayerViewManager.loadView catches this and
        // reports false.
        int offsetX = jsonObject.get("offsetX").getAsInt();
        int offsetY = jsonObject.get("offsetY").getAsInt();

        int numSkillSlot = jsonObject.get("numSkillSlot").getAsInt();

        int slotEdgeX = jsonObject.get("slotEdgeX").getAsInt();
        int slotEdgeY = jsonObject.get("slotEdgeY").getAsInt();

        TextureLocation textureLocation = loadTextureLocation(jsonObject.get("textureLocation").getAsJsonObject());

        Map<Integer, Skill> slotSkillMap = loadSkills(jsonObject.get("skills").getAsJsonArray());

        // 实例化
        SkillAPIBarView view = new SkillAPIBarView(offsetX, offsetY, textureLocation, numSkillSlot
                ,slotEdgeX ,slotEdgeY, playerUUID);
        // Skills are placed after construction, one setSkill call per stored slot; slots missing
        // from the JSON are never set.
        for (Map.Entry<Integer, Skill> slotSkill : slotSkillMap.entrySet()) {
            view.setSkill(slotSkill.getKey(), slotSkill.getValue());
        }

        return view;
    }

    /**
     * 将SkillBar保存为Json
     */
    public static JsonObject saveSkillAPIBarView(SkillAPIBarView view) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("offsetX", view.getOffsetX());
        jsonObject.addProperty("offsetY", view.getOffsetY());

        jsonObject.addProperty("numSkillSlot", view.getNumSkillSlot());

        jsonObject.addProperty("slotEdgeX", view.getSlotEdgeX());
        jsonObject.addProperty("slotEdgeY", view.getSlotEdgeY());

        jsonObject.add("textureLocation", saveTextureLocation(view.getBarTextureLocation()));

        // Written as an array of slot and skill objects, the shape loadSkills reads back.
        jsonObject.add("skills", saveSkills(view.getSkillSlotMap().entrySet()));

        return jsonObject;
    }

    public static Map<Integer, Skill> loadSkills(JsonArray jsonArray) {
        Map<Integer, Skill> slotSkillMap = new HashMap<>();
        // A null array throws at once through requireNonNull. If a slot appears twice, the later
        // entry wins: [{slot:0, A}, {slot:0, B}] gives {0: B}.
        for (JsonElement element : Objects.requireNonNull(jsonArray)) {
            JsonObject jsonObject = element.getAsJsonObject();

            int slot = jsonObject.get("slot").getAsInt();
            Skill skill = loadSkill(jsonObject.get("skill").getAsJsonObject());

            slotSkillMap.put(slot, skill);
        }
        return slotSkillMap;
    }

    public static JsonArray saveSkills(Set<Map.Entry<Integer, Skill>> skills) {
        JsonArray jsonArray = new JsonArray();
        for (Map.Entry<Integer, Skill> slotSkill : skills) {
            JsonObject slotSkillObject = new JsonObject();
            slotSkillObject.addProperty("slot", slotSkill.getKey());
            slotSkillObject.add("skill", saveSkill(slotSkill.getValue()));
            jsonArray.add(slotSkillObject);
        }
        return jsonArray;
    }

    public static Skill loadSkill(JsonObject jsonObject) {
        String skillName = jsonObject.get("skillName").getAsString();
        // Both float arguments are 0.0f on every load because saveSkill stores nothing but the
        // name.
        TextureLocation textureLocation = SkillTextureManager.getInstance()
                .getTextureLocation(skillName);
        // 从SkillTextureManager中根据SkillName获取纹理
        return new Skill(skillName, 0.0f, 0.0f, textureLocation);
    }

    public static JsonObject saveSkill(Skill skill) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("skillName", skill.getSkillName());
        // 只存技能名
        return jsonObject;
    }

    public static DataLocation loadDataLocation(JsonObject jsonObject) {
        String location = jsonObject.get("location").getAsString();
        int typeNumber = jsonObject.get("type").getAsInt();
        // The enum is stored as its int code, the getType() value that saveDataLocation writes,
        // and mapped back through DataLocationType.getByType.
        return new DataLocation(location, DataLocationType.getByType(typeNumber));
    }

    public static JsonObject saveDataLocation(DataLocation dataLocation) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("location", dataLocation.getLocation());
        jsonObject.addProperty("type", dataLocation.getType().getType());
        return jsonObject;
    }

    public static TextureLocation loadTextureLocation(JsonObject jsonObject) {
        // The data location is a nested object under dataLocation; the four ints follow as
        // siblings of that key.
        DataLocation dataLocation = loadDataLocation(jsonObject.get("dataLocation").getAsJsonObject());

        int offsetX = jsonObject.get("offsetX").getAsInt();
        int offsetY = jsonObject.get("offsetY").getAsInt();
        int width = jsonObject.get("width").getAsInt();
        int height = jsonObject.get("height").getAsInt();

        return new TextureLocation(dataLocation, offsetX, offsetY, width, height);
    }

    public static JsonObject saveTextureLocation(TextureLocation textureLocation) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("dataLocation", saveDataLocation(textureLocation.getDataLocation()));

        jsonObject.addProperty("offsetX", textureLocation.getOffsetX());
        jsonObject.addProperty("offsetY", textureLocation.getOffsetY());
        jsonObject.addProperty("width", textureLocation.getWidth());
        jsonObject.addProperty("height", textureLocation.getHeight());
        return jsonObject;
    }

    /**
     * All keys are required, including db.url through db.tbname, use_mysql, skill_config_gui with
     * its five members, and show_gui_delay. A missing key or a wrong type throws, and the catch
     * returns null, so callers must check for null and never get a partly filled config.
     */
    public static PluginConfig loadPluginConfig(JsonObject jsonObject) {
        try {
            JsonObject dbObject = jsonObject.get("db").getAsJsonObject();
            String url = dbObject.get("url").getAsString();
            String username = dbObject.get("username").getAsString();
            String passwd = dbObject.get("password").getAsString();
            String dbname = dbObject.get("dbname").getAsString();
            String tbname = dbObject.get("tbname").getAsString();

            boolean useMysql = jsonObject.get("use_mysql").getAsBoolean();

            JsonObject skillConfigGuiObject = jsonObject.get("skill_config_gui").getAsJsonObject();

            String guiTitle = skillConfigGuiObject.get("title").getAsString();
            JsonArray guiLoreJsonArray = skillConfigGuiObject.get("lore").getAsJsonArray();
            List<String> guiLore = new ArrayList<>();
            // Lore lines and allowed slots are copied element by element; a single non-string or
            // non-number element throws and makes the whole load return null.
            guiLoreJsonArray.forEach((jsonElement -> guiLore.add(jsonElement.getAsString())));
            String guiDeny = skillConfigGuiObject.get("deny").getAsString();
            JsonArray guiAllowedSlotJsonArray = skillConfigGuiObject.get("allowed_slot").getAsJsonArray();
            String guiDisallowedSlotMessage = skillConfigGuiObject.get("disallowed_slot_message").getAsString();

            List<Integer> allowedSlot = new ArrayList<>();
            guiAllowedSlotJsonArray.forEach(jsonElement -> allowedSlot.add(jsonElement.getAsInt()));

            // The delay is read from JSON too, so PluginConfig's initial value of 100 never
            // applies on this path.
            int showGuiDelay = jsonObject.get("show_gui_delay").getAsInt();

            return new PluginConfig(url, username, passwd, dbname, tbname, useMysql,guiTitle,guiLore,guiDeny,allowedSlot,guiDisallowedSlotMessage,showGuiDelay);
        } catch (Exception e) {
            return null;
        }
    }

}
