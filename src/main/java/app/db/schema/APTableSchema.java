/*
 * Builds the AP table statement once in a static initializer from the column-name fields and runs
 * it on a supplied helper.
 */
package app.db.schema;

import storage.DbHelper;

public abstract class APTableSchema {
	public static final String createTableSql;
	public static String originIdColumn = "originid";
    public static String frequencyColumn = "frequency";
    public static String idColumn = "id";
    public static String timeColumn = "time";
	
	static {
		// Reads the column fields during class initialization, so reassigning them later does not
		// change this statement.
		createTableSql = "CREATE TABLE IF NOT EXISTS AP ( " + idColumn + " LONG PRIMARY KEY, " + originIdColumn + " LONG, " + frequencyColumn + " INTEGER DEFAULT 0, " + timeColumn + " LONG DEFAULT 0);";
	}
	public static void createTable(DbHelper db) {
        db.execSql(createTableSql);
    }
}
