/*
 * Runs the plugin's server side. onEnable loads config.json, optionally connects to MySQL, loads
 * textures and the default bar, picks a database-backed or file-backed view store, then registers
 * listeners, the plugin channel, the command and a repeating refresh task. Joining loads a
 * player's bar from that store or falls back to the default. Quitting saves the bar and drops it
 * from memory. The refresh task recomputes cooldowns for every online player and sends the bar to
 * the client. Key press packets from the client cast the skill in the pressed slot, and onDisable
 * saves the views that are still held and closes the connection.
 */
package lona.minecraft.bukkit.plugin.skillview;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sucy.skill.api.player.PlayerSkill;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import lona.minecraft.bukkit.plugin.skillview.command.SkillBarConfigCommand;
import lona.minecraft.bukkit.plugin.skillview.config.JsonSerializeUtil;
import lona.minecraft.bukkit.plugin.skillview.config.PluginConfig;
import lona.minecraft.bukkit.plugin.skillview.config.playerview.DBPlayerViewManager;
import lona.minecraft.bukkit.plugin.skillview.config.playerview.IPlayerViewManager;
import lona.minecraft.bukkit.plugin.skillview.config.playerview.LocalPlayerViewManager;
import lona.minecraft.bukkit.plugin.skillview.gui.GuiTracker;
import lona.minecraft.common.skillview.SkillViewGlobal;
import lona.minecraft.common.skillview.network.protocol.IPacket;
import lona.minecraft.common.skillview.network.protocol.IProtocol;
import lona.minecraft.common.skillview.network.protocol.PacketType;
import lona.minecraft.common.skillview.network.protocol.SVProtocol;
import lona.minecraft.common.skillview.network.protocol.packet.KeyPressPacket;
import lona.minecraft.common.skillview.network.protocol.packet.UpdateSkillViewPacket;
import lona.minecraft.common.skillview.network.protocol.packet.VersionPacket;
import lona.minecraft.common.skillview.resource.TextureLocation;

import org.apache.commons.io.FileUtils;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SkillView extends JavaPlugin implements Listener {

    public static SkillView instance = null;

    /**
     * Starts as a local store and is replaced in loadViews; every join, quit, refresh and key
     * press goes through it.
     */
    private IPlayerViewManager viewManager;

    /**
     * Parsed once at enable and used to build a bar for any player who has none stored.
     */
    private JsonObject defaultSkillAPIBarViewConfig;

    private File configRootDir;
    private File skillBarDir;
    private File defaultSkillAPIBarViewFile;

    private IProtocol protocol;

    private PluginConfig pluginConfig;

    /**
     * Stays null when MySQL is off or the connection fails, and loadViews then falls back to local
     * files.
     */
    private Connection connection;

    public SkillView() {
        viewManager = new LocalPlayerViewManager();
        defaultSkillAPIBarViewConfig = null;
    }

    public String getPlayerName(UUID uuid) {
        OfflinePlayer offlinePlayer = getServer().getOfflinePlayer(uuid);
        if (offlinePlayer == null) {
            return null;
        }
        return offlinePlayer.getName();
    }

    @Override
    public void onEnable() {
        super.onEnable();
        // The static instance is what the other handlers log through.
        instance = this;
        //设置配置文件目录
        configRootDir = this.getDataFolder();
        // The folder has to exist before the bundled default files are copied into it.
        if (!configRootDir.exists()) {
            configRootDir.mkdirs();
        }
        //读取插件配置文件
        File configFile = new File(configRootDir, "config.json");
        // The bundled default is copied only when the file is missing, so a user's edits are kept.
        if (!configFile.exists()) {
            try {
                FileUtils.copyToFile(this.getResource("config/config.json"), configFile);
            } catch (IOException e) {
                this.getLogger().warning("创建配置文件config.json出错，插件自动关闭");
                getServer().getPluginManager().disablePlugin(this);
                // Returning stops enabling so that no later step runs without a config.
                return;
            }
        }
        try {
            // A malformed or non-object JSON file disables the plugin like a missing key does.
            pluginConfig = JsonSerializeUtil.loadPluginConfig(new JsonParser().parse(FileUtils.readFileToString(configFile, StandardCharsets.UTF_8)).getAsJsonObject());
            if (pluginConfig == null) {
                this.getLogger().warning("载入插件配置文件config.json出错，插件自动关闭");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
        } catch (IOException | RuntimeException e) {
            this.getLogger().warning("载入插件配置文件config.json出错，插件自动关闭");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // A failed database connection does not disable the plugin; connection stays null and
        // views are kept in local files instead.
        if (pluginConfig.isUseMysql()) {
            //连接数据库
            try {
                // 加载驱动程序
                Class.forName("com.mysql.jdbc.Driver");
                // 连接数据库
                connection = DriverManager.getConnection(pluginConfig.getDbUrl(), pluginConfig.getDbUsername(), pluginConfig.getDbPasswd());
                // 如果连接成功
                if (connection != null) {
                    getLogger().info("连接mysql数据库成功");
                }
            } catch (SQLException e) {
                connection = null;
                getLogger().warning("连接数据库失败:" + e.getSQLState());
            } catch (ClassNotFoundException e) {
                getLogger().warning("连接数据库失败:找不到数据库驱动");
            }
        }
        //载入技能贴图配置
        loadSkillTextures();

        //读取默认技能栏配置文件
        defaultSkillAPIBarViewFile = new File(configRootDir, "default_skill_bar.json");
        if (!defaultSkillAPIBarViewFile.exists()) {
            try {
                defaultSkillAPIBarViewFile.createNewFile();
                // The copy overwrites the empty file that was just created.
                FileUtils.copyToFile(this.getResource("config/default_skill_bar.json"), defaultSkillAPIBarViewFile);
            } catch (IOException e) {
                this.getLogger().warning("创建配置文件default_skill_bar.json出错，插件自动关闭");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
        }
        try {
            defaultSkillAPIBarViewConfig = new JsonParser().parse(FileUtils.readFileToString(defaultSkillAPIBarViewFile, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            this.getLogger().warning("载入技能栏配置出错，插件自动关闭");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        skillBarDir = new File(configRootDir, "skill_bar");
        if (!skillBarDir.exists()) {
            skillBarDir.mkdirs();
        }
        // Needs both pluginConfig and connection to be set first, since it uses them to choose the
        // store.
        loadViews();

        //初始化Protocol
        protocol = new SVProtocol();
        // 注册监听器
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginManager().registerEvents(new GuiTracker(), this);
        // 注册通道
        getServer().getMessenger().registerOutgoingPluginChannel(this, SkillViewGlobal.CHANNEL_NAME);
        getServer().getMessenger().registerIncomingPluginChannel(this, SkillViewGlobal.CHANNEL_NAME, (channelName, player, bytes) -> {
            if (channelName.equals(SkillViewGlobal.CHANNEL_NAME)) {
                // One message can hold several packets; any packet type other than KeyPress is
                // ignored.
                List<IPacket> packets = protocol.recv(bytes);
                for (IPacket packet : packets) {
                    if (packet.getPacketID() == PacketType.KeyPress.getId()) {
                        KeyPressPacket keyPressPacket = (KeyPressPacket) packet;
                        SkillAPIBarView view = viewManager.getView(player.getUniqueId());
                        // A player without a bar gets the default, which is stored so that later
                        // presses reuse the same view.
                        if (view == null) {
                            view = JsonSerializeUtil.loadSkillAPIBarView(defaultSkillAPIBarViewConfig, player.getUniqueId());
                            viewManager.setView(player.getUniqueId(), view);
                        }
                        int slot = keyPressPacket.getSlot();
                        PlayerSkill playerSkill = view.getPlayerSkill(slot);
                        // Does nothing when the slot is empty, the player lacks the skill, or the
                        // skill is still cooling down.
                        if (playerSkill != null && !playerSkill.isOnCooldown()) {
                            playerSkill.getPlayerData().cast(playerSkill);
                        }
                    }
                }
            }
        });
        //注册命令
        getServer().getPluginCommand("skbar").setExecutor(new SkillBarConfigCommand());
        // 注册刷新技能栏任务
        getServer().getScheduler().runTaskTimer(this, this::updateViews, 100, 5);
    }

    @Override
    public void onDisable() {
        super.onDisable();
        // The database save is given the URL and credentials instead of this shared connection, so
        // running it before the close below does not depend on that connection.
        saveViews();
        // Closes the connection opened in onEnable; the next enable opens a new one.
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ignore) {
            }
        }
    }

    private void loadSkillTextures() {
        // Each JSON file in this folder configures one skill's texture.
        File textureDir = new File(configRootDir, "texture");
        if (!textureDir.exists()) {
            textureDir.mkdirs();
        }
        File missTextureFile = new File(configRootDir, "miss_skill_texture.json");
        // If copying fails, reading below fails too and the built-in fallback texture is kept.
        if (!missTextureFile.exists()) {
            try {
                FileUtils.copyToFile(this.getResource("config/miss_skill_texture.json"), missTextureFile);
            } catch (IOException e) {
                this.getLogger().warning("创建技能默认贴图配置文件失败");
            }
        }
        SkillTextureManager skillTextureManager = SkillTextureManager.getInstance();
        try {
            JsonObject jsonObject = new JsonParser().parse(FileUtils.readFileToString(missTextureFile, StandardCharsets.UTF_8)).getAsJsonObject();
            TextureLocation missTexture = JsonSerializeUtil.loadTextureLocation(jsonObject);
            skillTextureManager.setMissTexture(missTexture);
        } catch (IOException | RuntimeException e) {
            this.getLogger().warning("读取技能默认贴图配置文件失败");
        }
        int numLoad = 0;
        for (File file : Objects.requireNonNull(textureDir.listFiles(file1 -> file1.isFile() && file1.getName().endsWith(".json")))) {
            // The skill name is the text before the first dot, so "fireball.json" maps to
            // "fireball" and "fire.ball.json" maps to "fire".
            String skillName = file.getName().split("\\.")[0];
            try {
                JsonObject jsonObject = new JsonParser().parse(FileUtils.readFileToString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                TextureLocation textureLocation = JsonSerializeUtil.loadTextureLocation(jsonObject);
                skillTextureManager.setTextureLocation(skillName, textureLocation);
                // Only files that parse and load are counted, and a bad file does not stop the
                // others.
                numLoad++;
            } catch (Exception e) {
                this.getLogger().warning("读取技能名为:" + skillName + "的技能贴图失败");
            }
        }
        this.getLogger().info("已载入" + numLoad + "条技能贴图");
    }

    private void loadViews() {
        // Database mode needs both a live connection and the config switch.
        if (connection != null && pluginConfig.isUseMysql()) {
            this.getLogger().info("读取数据库");
            try {
                DBPlayerViewManager dbPlayerViewManager = new DBPlayerViewManager(pluginConfig.getDbDb(), pluginConfig.getDbTable());
                viewManager = dbPlayerViewManager;
                dbPlayerViewManager.createDBAndTBIfNotExist(connection);
                this.getLogger().info("读取数据库完成");
                return;
            } catch (SQLException e) {
                // After the failure, execution falls through and the store below replaces the
                // database store that was already assigned.
                this.getLogger().warning("读取数据库失败:" + e.getSQLState() + "\n进入本地模式");
                e.printStackTrace();
            }
        }
        viewManager = new LocalPlayerViewManager();
    }

    private void saveViews() {
        // Saves the views still in memory; quit handlers have already removed those they saved.
        if (viewManager instanceof LocalPlayerViewManager) {
            LocalPlayerViewManager localPlayerViewManager = (LocalPlayerViewManager) viewManager;
            localPlayerViewManager.saveAll(skillBarDir);
        } else if (viewManager instanceof DBPlayerViewManager) {
            DBPlayerViewManager dbPlayerViewManager = (DBPlayerViewManager) viewManager;
            try {
                dbPlayerViewManager.saveAll(pluginConfig.getDbUrl(), pluginConfig.getDbUsername(), pluginConfig.getDbPasswd(), pluginConfig.getDbDb(), pluginConfig.getDbTable());
            } catch (ClassNotFoundException | SQLException e) {
                this.getLogger().warning("储存数据到数据库失败");
                e.printStackTrace();
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        if (viewManager instanceof DBPlayerViewManager) {
            DBPlayerViewManager dbPlayerViewManager = (DBPlayerViewManager) viewManager;
            try {
                dbPlayerViewManager.loadView(connection, uuid);
            } catch (SQLException ignore) {
                instance.getLogger().warning("从数据库读取uuid为:" + uuid.toString() + "的玩家技能栏配置失败");
            }
        } else if (viewManager instanceof LocalPlayerViewManager) {
            LocalPlayerViewManager localPlayerViewManager = (LocalPlayerViewManager) viewManager;
            // Local files are named by the lowercase UUID; when none exists the default is
            // assigned below.
            File playerFile = new File(skillBarDir, uuid.toString().toLowerCase() + ".json");
            if (playerFile.exists()) {
                try {
                    localPlayerViewManager.loadPlayer(playerFile);
                } catch (IOException e) {
                    instance.getLogger().warning("从本地读取uuid为:" + uuid.toString() + "的玩家技能栏配置失败");
                }
            }
        }
        // Runs for both stores, so a failed or empty load still leaves the player with the default
        // bar.
        if (viewManager.getView(uuid) == null) {
            try {
                viewManager.setView(uuid, JsonSerializeUtil.loadSkillAPIBarView(defaultSkillAPIBarViewConfig, uuid));
            } catch (Exception e) {
                this.getLogger().warning("配置玩家默认技能栏失败");
            }
        }
        //发送打开技能栏包
        getServer().getScheduler().scheduleSyncDelayedTask(this, () -> {
            // The task runs after the configured delay, by which time the player may have left.
            if (player.isValid() && player.isOnline()) {
                player.sendPluginMessage(this, SkillViewGlobal.CHANNEL_NAME, protocol.send(new VersionPacket((byte) 0, (byte) 1)));
            }
        }, pluginConfig.getShowGuiDelay());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();
        if (viewManager instanceof DBPlayerViewManager) {
            DBPlayerViewManager dbPlayerViewManager = (DBPlayerViewManager) viewManager;
            SkillAPIBarView skillAPIBarView = dbPlayerViewManager.getView(uuid);
            // The view is dropped from memory only after a successful save, so a failed one stays
            // and saveViews retries it at disable.
            if (skillAPIBarView == null || !dbPlayerViewManager.saveView(connection, skillAPIBarView)) {
                instance.getLogger().warning("保存uuid为:" + uuid.toString() + "的玩家技能栏配置到数据库失败");
            } else {
                dbPlayerViewManager.removeView(uuid);
            }
        } else if (viewManager instanceof LocalPlayerViewManager) {
            LocalPlayerViewManager localPlayerViewManager = (LocalPlayerViewManager) viewManager;
            File playerFile = new File(skillBarDir, uuid.toString().toLowerCase() + ".json");
            SkillAPIBarView skillAPIBarView = localPlayerViewManager.getView(uuid);
            try {
                localPlayerViewManager.savePlayer(playerFile, skillAPIBarView);
                // Removed only when savePlayer does not throw, which keeps an unsaved view in
                // memory.
                localPlayerViewManager.removeView(uuid);
            } catch (IOException e) {
                instance.getLogger().warning("保存uuid为:" + uuid.toString() + "的玩家技能栏配置到本地失败");
            }
        }
    }

    private void updateViews() {
        getServer().getOnlinePlayers().forEach(this::updateView);
    }

    private void updateView(Player player) {
        UUID uuid = player.getUniqueId();
        SkillAPIBarView view = viewManager.getView(uuid);
        if (view == null) {
            // This default is not stored, so a player without a view gets a new default on every
            // refresh.
            view = JsonSerializeUtil.loadSkillAPIBarView(defaultSkillAPIBarViewConfig, uuid);
        }
        view.updateCooldown();
        // Cooldowns are refreshed first so that the packet carries the current fraction and
        // seconds for each slot.
        byte[] bytes = protocol.send(new UpdateSkillViewPacket(view));
        player.sendPluginMessage(this, SkillViewGlobal.CHANNEL_NAME, bytes);
    }

    //Getter

    public IPlayerViewManager getViewManager() {
        return viewManager;
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }
}
