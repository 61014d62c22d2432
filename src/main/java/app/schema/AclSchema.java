/*
 * Defines the ACL table, with a text id key and an integer frequency defaulting to 0, and creates
 * it if absent.
 */
package app.schema;

import storage.DbHelper;

public abstract class AclSchema {

    // ACL table columns
    public static String idColumn = "id";
    public static String frequencyColumn = "frequency";

    /**
     * This is built once at class initialization, so later assignments to the non-final column
     * fields do not change this SQL.
     */
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS ACL ( "
            + idColumn + " TEXT PRIMARY KEY, "
            + frequencyColumn + " INTEGER DEFAULT 0);";


    public static void createTable(DbHelper database) {
        database.execSql(createTableSql);
    }
}
