/*
 * Runs the plugin against a local MySQL-compatible server. The first test drops the test schema,
 * lets the plugin create the schema and table on start, and checks that bars are written on quit
 * and on stop and loaded on join. The second test points at a port where the connection is refused
 * and checks that the plugin falls back to per-player files.
 */
package lona.minecraft.bukkit.plugin.skillview.config.playerview;

import com.google.gson.JsonObject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import lona.minecraft.HostTestBase;
import lona.minecraft.bukkit.plugin.skillview.SkillView;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Needs the MariaDB on localhost that .ci/run starts, with the user skillview / skillview.
 */
class DBPlayerViewManagerTest extends HostTestBase {
    private static final String URL = "jdbc:mysql://localhost:3306/?useSSL=false&characterEncoding=utf8";
    private static final String DATABASE = "skillview_test";

    /**
     * Rewrites config.json, so it must run before start. The credentials match the user named in
     * the class comment.
     */
    private void useMysql(String url) throws Exception {
        writeConfig(config -> {
            config.addProperty("use_mysql", true);
            JsonObject db = config.getAsJsonObject("db");
            db.addProperty("url", url);
            db.addProperty("username", "skillview");
            db.addProperty("password", "skillview");
            db.addProperty("dbname", DATABASE);
        });
    }

    /**
     * Returns the stored bar JSON for the player's UUID, or null when no row has it. The schema is
     * named in the SQL because the connection URL selects no default database.
     */
    private static String row(Connection connection, String name) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement("select config from " + DATABASE + ".skill_bar where uuid=?")) {
            statement.setString(1, uuid(name).toString());
            try (ResultSet resultSet = statement.executeQuery()) {
                return resultSet.next() ? resultSet.getString(1) : null;
            }
        }
    }

    @Test
    void barsAreSavedAndLoadedInTheDatabase() throws Exception {
        try (Connection connection = DriverManager.getConnection(URL, "skillview", "skillview")) {
            // Dropped first, so the plugin has to create both the schema and the table itself.
            connection.createStatement().execute("drop database if exists " + DATABASE);
            useMysql(URL);
            start();
            assertInstanceOf(DBPlayerViewManager.class, SkillView.instance.getViewManager());
            // the query fails unless the database and the table were made
            assertNull(row(connection, "alice"));

            placeFireball();
            run("quit alice");
            assertTrue(row(connection, "alice").contains("Fireball"));

            run("join alice");
            assertEquals("Fireball", view("alice").getSkill(0).getSkillName());

            // bob never quits, so his empty default bar reaches the table only through the save on
            // stop.
            run("join bob", "stop");
            host = null;
            assertTrue(row(connection, "bob").contains("\"skills\":[]"));
        }
    }

    @Test
    void aRefusedConnectionFallsBackToFiles() throws Exception {
        // connectTimeout keeps the failed attempt to 2 seconds; after it fails, the file-based
        // manager is used.
        useMysql("jdbc:mysql://localhost:1/?useSSL=false&connectTimeout=2000");
        start();
        assertInstanceOf(LocalPlayerViewManager.class, SkillView.instance.getViewManager());

        run("join alice", "quit alice");
        assertTrue(dataFile("skill_bar/" + uuid("alice") + ".json").isFile());
    }
}
