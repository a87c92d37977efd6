/*
 * Keeps players' skill bar views in a MySQL table as JSON text keyed by UUID string, while the
 * inherited map serves as the in-memory cache. loadView reads one row into the cache, saveView
 * writes a single view, and saveAll opens its own connection to write every cached view. The table
 * must exist before loadView or saveView runs, which createDBAndTBIfNotExist ensures when called
 * first on the same connection. Views are turned to and from JSON through JsonSerializeUtil.
 */
package lona.minecraft.bukkit.plugin.skillview.config.playerview;

import com.google.gson.JsonParser;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import lona.minecraft.bukkit.plugin.skillview.SkillAPIBarView;
import lona.minecraft.bukkit.plugin.skillview.SkillView;
import lona.minecraft.bukkit.plugin.skillview.config.JsonSerializeUtil;
import lona.minecraft.bukkit.plugin.skillview.db.SVDBHelper;

/**
 * 将SkillBar保存在数据库中
 * 使用MySQL数据库
 */
public class DBPlayerViewManager extends PlayerViewManagerBase {

    /**
     * Inserted into each SQL string as database.table.
     */
    private String database;
    private String table;

    public DBPlayerViewManager(String database,String table){
        this.database = database;
        this.table = table;
    }

    /**
     * Creates the database first, then the table, because the table check and the create both name
     * the database.
     */
    public void createDBAndTBIfNotExist(Connection connection) throws SQLException {
        if(!SVDBHelper.databaseExist(connection,database)){
            SVDBHelper.createDatabase(connection,database);
        }
        if(!SVDBHelper.tableExist(connection,database,table)){
            createTable(connection,database,table);
        }
    }

    /**
     * 从数据库中读取uuid对应的玩家配置，如果有则加载，否则失败
     * 字段：
     * varchar(40) uuid
     * TEXT config : Json格式化的SkillBar配置
     */
    public boolean loadView(Connection connection, UUID uuid) throws SQLException {
        String sql = "select * from " + database + "." +  table + " where uuid=?";
        // Closing the statement closes its result set too, also when the query throws.
        try (PreparedStatement pp = connection.prepareStatement(sql)) {
            pp.setString(1,uuid.toString());
            ResultSet resultSet = pp.executeQuery();
            // uuid is the primary key, so at most one row can match.
            if(resultSet.next()) {
                String jsonString = resultSet.getString("config");
                // Bad JSON or missing fields make the method return false and leave the cache
                // unchanged, while SQL errors from the query still propagate.
                try {
                    setView(uuid, JsonSerializeUtil.loadSkillAPIBarView(new JsonParser().parse(jsonString).getAsJsonObject(), uuid));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }else{
                return false;
            }
        }
    }

    /**
     * 将skillBar保持到数据库中
     * 使用mysql对新增数据进行replace操作，如果uuid对应的数据项已存在则更新，否则新增
     */
    public boolean saveView(Connection connection, SkillAPIBarView view){
        // MySQL REPLACE deletes any row with the same uuid and then inserts, so the affected count
        // is 1 for a new row and 2 for a replaced one; both pass the > 0 check.
        String sql = "replace into " + database + "." + table + "(uuid,config) values (?,?)";
        try (PreparedStatement pp = connection.prepareStatement(sql)) {
            pp.setString(1, view.getPlayerUUID().toString());
            pp.setString(2, JsonSerializeUtil.saveSkillAPIBarView(view).toString());
            return pp.executeUpdate() > 0;
        }catch(SQLException e){
            return false;
        }
    }

    private void createTable(Connection connection,String database,String table) throws SQLException {
        // Table layout: uuid varchar(40) primary key and config TEXT, utf8mb4, matching the
        // columns read and written above.
        String sql = "create table "+database+"."+table+"(uuid varchar(40) PRIMARY KEY,config TEXT)charset=utf8mb4;";
        try (PreparedStatement pp = connection.prepareStatement(sql)) {
            pp.execute();
        }
    }

    /**
     * The parameters shadow the database and table fields, so this method works on whatever it is
     * passed, not on the constructor's values. Class.forName loads the MySQL driver and throws
     * ClassNotFoundException if it is absent.
     */
    public void saveAll(String url,String username,String password,String database,String table) throws ClassNotFoundException, SQLException {
        Class.forName("com.mysql.jdbc.Driver");
        // The connection and the statement are closed also when a step throws.
        try (Connection connection = DriverManager.getConnection(url,username,password)) {
            if(!SVDBHelper.databaseExist(connection,database)){
                SVDBHelper.createDatabase(connection,database);
            }
            if(!SVDBHelper.tableExist(connection,database,table)){
                createTable(connection,database,table);
            }
            String sql = "replace into " + database + "." + table + "(uuid,config) values (?,?)";
            int numSave = 0;
            try (PreparedStatement pp = connection.prepareStatement(sql)) {
                // A single prepared statement is reused for all players; clearParameters resets it
                // after each row.
                for(String uuidString : getPlayers()){
                    // Keys come from uuid.toString() in the base class, so parsing them back
                    // succeeds.
                    UUID uuid = UUID.fromString(uuidString);
                    // 从getView获取SkillAPIBarView再保存
                    pp.setString(1,uuidString);
                    pp.setString(2,JsonSerializeUtil.saveSkillAPIBarView(getView(uuid)).toString());
                    if(pp.executeUpdate() > 0){
                        numSave++;
                    }else{
                        SkillView.instance.getLogger().warning("保存uuid为:" + uuidString + "的玩家技能栏配置失败");
                    }
                    pp.clearParameters();
                }
            }
            // Only rows with a positive update count are counted; failed rows are logged one by
            // one above.
            SkillView.instance.getLogger().info("已储存" + numSave + "条玩家技能栏配置");
        }
    }
}
