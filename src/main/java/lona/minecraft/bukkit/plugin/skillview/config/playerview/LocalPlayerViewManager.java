/*
 * Stores skill bar views as one UTF-8 JSON file per player, named by the player's UUID, and loads
 * them into the inherited map. loadPlayer reads one file into the cache, savePlayer writes one
 * view, and saveAll writes every cached view into one directory using the same naming loadPlayer
 * expects.
 */
package lona.minecraft.bukkit.plugin.skillview.config.playerview;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import lona.minecraft.bukkit.plugin.skillview.SkillAPIBarView;
import lona.minecraft.bukkit.plugin.skillview.SkillView;
import lona.minecraft.bukkit.plugin.skillview.config.JsonSerializeUtil;

import org.apache.commons.io.FileUtils;

public class LocalPlayerViewManager extends PlayerViewManagerBase {

    /**
     * 通过文件读取读取玩家的View配置
     */
    public void loadPlayer(File playerFile) throws IOException {
        // The part before the first dot must be a UUID: 0a1b...-....json parses, while notes.json
        // throws IllegalArgumentException before the file is read.
        String uuidString = playerFile.getName().split("\\.")[0];
        UUID uuid = UUID.fromString(uuidString);

        // Read as UTF-8, the charset savePlayer writes.
        String json = FileUtils.readFileToString(playerFile, StandardCharsets.UTF_8);
        // Malformed JSON or missing fields throw unchecked exceptions from Gson or
        // JsonSerializeUtil, and the cache stays unchanged.
        setView(uuid,JsonSerializeUtil.loadSkillAPIBarView(new JsonParser().parse(json).getAsJsonObject(),uuid));
    }

    /**
     * 将玩家的View配置存储到文件当中
     */
    public void savePlayer(File playerFile,SkillAPIBarView view) throws IOException {
        String saveString = JsonSerializeUtil.saveSkillAPIBarView(view).toString();

        // The JSON is built before the old file is removed, so a failure during serialization
        // leaves the existing file in place.
        if(playerFile.exists()){
            playerFile.delete();
        }
        FileUtils.writeStringToFile(playerFile,saveString, StandardCharsets.UTF_8,false);
    }


    /**
     * 保存所有玩家的配置到skillBarDir目录下
     */
    public void saveAll(File skillBarDir){
        int numSave = 0;
        for(String uuidString : getPlayers()){
            UUID uuid = UUID.fromString(uuidString);
            // Files are named uuid.json so that loadPlayer can recover the UUID from the name.
            File saveFile = new File(skillBarDir,uuidString + ".json");
            try {
                savePlayer(saveFile,getView(uuid));
                // Only successful writes are counted; an IOException skips one player, but an
                // unchecked exception ends the loop.
                numSave++;
            } catch (IOException e) {
                SkillView.instance.getLogger().warning("保存uuid为:" + uuidString + "的玩家技能栏配置失败");
            }
        }
        SkillView.instance.getLogger().info("已储存" + numSave + "条玩家技能栏配置");
    }
}
