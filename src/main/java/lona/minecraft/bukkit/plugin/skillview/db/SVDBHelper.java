/*
 * Checks whether a schema or a table exists, and creates a schema. Both checks query
 * information_schema with bound parameters and go through one private helper, which binds each
 * value in order and reports whether any row came back. Creation runs a single statement and does
 * not check for an existing schema first.
 */
package lona.minecraft.bukkit.plugin.skillview.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 数据库与表的检查和创建
 */
public class SVDBHelper {

    public static boolean databaseExist(Connection connection, String database) throws SQLException {
        return exist(connection, "select schema_name from information_schema.schemata where schema_name=?", database);
    }

    /**
     * The name is an identifier, so it is joined into the SQL text as DBPlayerViewManager joins its
     * own.
     */
    public static void createDatabase(Connection connection, String database) throws SQLException {
        try (PreparedStatement pp = connection.prepareStatement("create database " + database)) {
            pp.execute();
        }
    }

    public static boolean tableExist(Connection connection, String database, String table) throws SQLException {
        return exist(connection, "select table_name from information_schema.tables where table_schema=? and table_name=?", database, table);
    }

    private static boolean exist(Connection connection, String sql, String... values) throws SQLException {
        try (PreparedStatement pp = connection.prepareStatement(sql)) {
            // JDBC parameters count from 1, so value i fills placeholder i + 1. The values must
            // match the placeholders in number and order: one for a schema, schema then table for
            // a table.
            for (int i = 0; i < values.length; i++) {
                pp.setString(i + 1, values[i]);
            }
            try (ResultSet resultSet = pp.executeQuery()) {
                // True as soon as one row is found; the row's columns are never read.
                return resultSet.next();
            }
        }
    }
}
