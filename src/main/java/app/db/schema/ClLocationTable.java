package app.db.schema;

import storage.DbHelper;

/**
 * The offline location table CL: id, position in millionths of a degree, accuracy, confidence,
 * time in seconds (rows older than 90 days are pruned, the newest and most frequent kept first).
 */
public abstract class ClLocationTable {
    public static final String createTableSql = "CREATE TABLE IF NOT EXISTS CL (id LONG PRIMARY KEY, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, timestamp LONG, frequency INTEGER DEFAULT 0);";

    public static void create(DbHelper db) {
        db.execSql(createTableSql);
    }
}
