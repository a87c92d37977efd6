/*
 * Holds the plugin settings read from JSON: database connection details, the MySQL switch, the
 * config GUI's title, lore, deny text, allowed slots and their rejection message, and the delay
 * before a GUI is shown. Values are set once through the constructor and only read afterwards,
 * since there are no setters. The only constructor assigns every field, so the initial values
 * below are always replaced, and a null argument stays null.
 */
package lona.minecraft.bukkit.plugin.skillview.config;

import java.util.ArrayList;
import java.util.List;

public class PluginConfig {
    private String dbUrl = "";
    private String dbUsername = "";
    private String dbPasswd = "";
    private String dbDb = "";
    private String dbTable = "";

    private boolean useMysql = false;

    private String skillConfigGuiTitle = "";
    private List<String> skillConfigGuiLore = new ArrayList<>();

    private String skillConfigGuiDeny = "";
    /**
     * Slot numbers the GUI permits; which slots they refer to is decided by the code that reads
     * them.
     */
    private List<Integer> skillConfigGuiAllowedSlot = new ArrayList<>();
    private String skillConfigDisallowedSlotMessage = "";

    private int showGuiDelay = 100;

    public PluginConfig(String dbUrl, String dbUsername, String dbPasswd, String dbDb, String dbTable, boolean useMysql
            , String skillConfigGuiTitle, List<String> skillConfigGuiLore, String skillConfigGuiDeny, List<Integer> skillConfigGuiAllowedSlot
            , String skillConfigDisallowedSlotMessage,int showGuiDelay) {
        this.dbUrl = dbUrl;
        this.dbUsername = dbUsername;
        this.dbPasswd = dbPasswd;
        this.dbDb = dbDb;
        this.dbTable = dbTable;
        this.useMysql = useMysql;
        this.skillConfigGuiTitle = skillConfigGuiTitle;
        // Both lists are stored and later returned by reference, so any change a caller makes to
        // them is seen by every other reader.
        this.skillConfigGuiLore = skillConfigGuiLore;
        this.skillConfigGuiDeny = skillConfigGuiDeny;
        this.skillConfigGuiAllowedSlot = skillConfigGuiAllowedSlot;
        this.skillConfigDisallowedSlotMessage = skillConfigDisallowedSlotMessage;
        this.showGuiDelay = showGuiDelay;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public String getDbUsername() {
        return dbUsername;
    }

    public String getDbPasswd() {
        return dbPasswd;
    }

    public String getDbDb() {
        return dbDb;
    }

    public String getDbTable() {
        return dbTable;
    }

    public boolean isUseMysql() {
        return useMysql;
    }

    public String getSkillConfigGuiTitle() {
        return skillConfigGuiTitle;
    }

    public List<String> getSkillConfigGuiLore() {
        return skillConfigGuiLore;
    }

    public List<Integer> getSkillConfigGuiAllowedSlot() {
        return skillConfigGuiAllowedSlot;
    }

    public String getSkillConfigDisallowedSlotMessage() {
        return skillConfigDisallowedSlotMessage;
    }

    public String getSkillConfigGuiDeny() {
        return skillConfigGuiDeny;
    }

    public int getShowGuiDelay() {
        return showGuiDelay;
    }
}
