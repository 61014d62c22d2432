package storage;

/** The SDK's SQLite database (implemented by app.location.db.LocationDbHelper). */
public interface DbHelper {
    void beginTransaction();

    DbCursor rawQuery(String table, String sql, String[] selectionArgs) throws NoSuchTableException;

    long insert(String table, DbValues lv) throws NoSuchTableException;

    void open(DbCallback callback);

    void setTransactionSuccessful();

    int update(String table, DbValues lv, String where, String[] params) throws NoSuchTableException;

    void dropTable(String table);

    long count(String table) throws NoSuchTableException;

    void execSql(String ddl);

    void execSqlSilently(String ddl);

    DbCursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) throws NoSuchTableException;

    void bulkInsert(String table, java.util.List instances) throws NoSuchTableException;

    void endTransaction();

    int delete(String table, String whereClause, String[] whereArgs);

    long insertWithOnConflict(String table, String nullColumnHack, DbValues lv, int conflictAlg) throws NoSuchTableException;
}
