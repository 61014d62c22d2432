/*
 * Builds the CL table statement from its column-name fields and runs it on a supplied helper;
 * originid is TEXT here.
 */
package app.db.schema;

import storage.DbHelper;

public abstract class CLTableSchema {
    public static String originIdColumn = "originid";
    public static String frequencyColumn = "frequency";
    public static String idColumn = "id";
    public static String timeColumn = "time";
    /**
     * This line comes after the column fields, so they are initialized first and the statement
     * gets their values, not null.
     */
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS CL ( " + idColumn + " LONG PRIMARY KEY, " + originIdColumn + " TEXT, " + frequencyColumn + " INTEGER DEFAULT 0, " + timeColumn + " LONG DEFAULT 0);";
    public static void createTable(DbHelper db) {
        db.execSql(createTableSql);
    }
}
