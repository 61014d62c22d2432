/*
 * Wraps an Android SQLite database for the DbHelper interface: open() sets the callback, then
 * opens the writable database through the nested SQLiteOpenHelper, whose create, upgrade and
 * downgrade hooks store the database pointer and forward to the callback. Each operation checks
 * isDatabaseOpen() first, converts DbValues to ContentValues for insert and update, and wraps
 * query results in CursorProxy. Failures go through handleError, which turns a missing-table
 * SQLiteException into NoSuchTableException and logs a full disk only once. Bulk inserts read
 * @Column annotations by reflection to build one prepared statement and bind each object's fields
 * into it inside a single transaction.
 */
package app.location.db;

import storage.DbCallback;
import storage.DbCursor;
import storage.DbHelper;
import storage.DbValues;
import storage.NoSuchTableException;
import orm.Column;
import app.device.AppContext;
import log.Log2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * 位置数据库助手。
 */
public class LocationDbHelper implements DbHelper {
    /**
     * Created in the constructor; its hooks write back into database through setDatabase.
     */
    public DbOpenHelper helper;
    /**
     * Null until open() succeeds or a helper hook runs; while it is null or closed, operations
     * return their failure value.
     */
    public SQLiteDatabase database; // 保存打开的数据库指针。
    /**
     * Set on the first SQLiteFullException so that handleError logs only that first one; nothing
     * shown resets it.
     */
    public volatile boolean diskFull = false;

    private static final String TAG = "LocationDbHelper";

    /**
     * 构造函数。
     */
    public LocationDbHelper(final String name, final int version) {
        // Only builds the open helper; no database is opened until open() is called.
        helper = new DbOpenHelper(this, name, version);
    }

    /**
     * 開始一個事務。
     */
    @Override
    public void beginTransaction() {
        try {
            // Without an open database the call is skipped, apart from the warning that
            // isDatabaseOpen logs.
            if (isDatabaseOpen()) {
                database.beginTransaction();
            }
        } catch (Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
    }

    /**
     * 執行原生SQL查詢。
     *
     * @param table         表名(用於錯誤處理)。
     * @param sql           SQL語句。
     * @param selectionArgs 查詢參數。
     * @return 返回遊標對象。
     */
    @Override
    public DbCursor rawQuery(final String table, final String sql, String[] selectionArgs) throws NoSuchTableException {
        Cursor cursor = null;
        try {
            if (isDatabaseOpen()) {
                // The returned proxy owns the cursor, and the caller must close it; null comes
                // back when the database is not open or a non-table error was caught.
                cursor = database.rawQuery(sql, selectionArgs);
                return new CursorProxy(cursor);
            }
        } catch (final Exception e) {
            handleError(e, table);
        }
        return null;
    }

    /**
     * 根據@Column註解構造字段索引(用於批次插入)。
     *
     * @param clazz 數據類(實體類)。
     * @return 返回@Column註解字段索引映射。
     */
    @SuppressWarnings("all")
    public final TreeMap columnMap(final Class clazz) {
        // TreeMap orders entries by annotation index, so buildInsertSql lists column names in
        // index order; for example, fields annotated (1,"lat") and (2,"lng") give {1=lat, 2=lng}.
        // Only fields declared on the class itself are scanned, not inherited ones, and two fields
        // sharing an index leave just one name.
        TreeMap map = new TreeMap();
        try {
            boolean result = false;
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    map.put(column.index(), column.name());
                    result = true;
                }
            }
            // With no annotated field the map stays empty; compiling the resulting statement then
            // fails in bulkInsert and goes to handleError.
            if (!result) {
                Log2.warn(TAG, "批量插入数据需要使用Column注解");
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return map;
    }

    /**
     * 數據插入操作
     *
     * @param table  表名。
     * @param lv 數據。
     * @return 成功返回Id，失敗返回負值。
     */
    @Override
    public long insert(final String table, final DbValues lv) throws NoSuchTableException {
        try {
            if (isDatabaseOpen()) {
                // Returns the new row id, or -1 as SQLiteDatabase.insert does when the row is
                // rejected; it also returns -1 when the database is closed or a non-table error is
                // caught.
                return database.insert(table, null, toContentValues(lv));
            }
        } catch (final Exception e) {
            handleError(e, table);
        }
        return -1;
    }

    /**
     * 數據批量插入操作。
     *
     * @param table      表名。
     * @param instances 數據。
     */
    @Override
    @SuppressWarnings("all")
    public void bulkInsert(final String table, final List instances) throws NoSuchTableException {
        // Null or empty lists return at once, before any transaction is opened.
        if (null == instances || instances.size() == 0) {
            return;
        }
        try {
            // 根據註解自動映射字段索引。
            TreeMap map = columnMap(instances.get(0).getClass());
            String sql = buildInsertSql(table, map);
            // A null database throws here and the exception goes to handleError; the finally block
            // then skips endTransaction for it.
            database.beginTransaction();
            // One statement is compiled once and reused for every row, so the whole list is
            // written under a single transaction.
            SQLiteStatement st = database.compileStatement(sql);
            for (Object instance : instances) {
                bindValues(st, instance);
            }
            st.close();
            // Reached only if every step above ran without throwing; a row whose binding fails is
            // logged inside bindValues and skipped, so it does not roll back the rest.
            database.setTransactionSuccessful();
        } catch (final Exception e) {
            handleError(e, table);
        } finally {
            // endTransaction commits when setTransactionSuccessful was called and rolls back
            // otherwise, and it runs even after an error.
            try {
                if (database != null) {
                    database.endTransaction();
                }
            } catch (final Exception e) {
                Log2.warnWithThrowable(TAG, e);
            }
        }
    }

    /**
     * 綁定字段值(適用於批量插入)。
     *
     * @param st       陳述式對象。
     * @param instance 數據對象。
     */
    @SuppressWarnings("all")
    public final void bindValues(SQLiteStatement st, Object instance) {
        // Null list elements are skipped without inserting a row.
        if (instance == null) {
            return;
        }
        try {
            Field[] fields = instance.getClass().getDeclaredFields(); //取出實體類所有字段。
            for (Field field : fields) {
                field.setAccessible(true);
                // Declared fields without @Column are not bound.
                Column column = field.getAnnotation(Column.class);
                // Placeholders are positional and index is used as the bind position (SQLite binds
                // from 1), so the annotation indexes need to run 1..n to line up with the ? list
                // built from columnMap.
                if (column == null) {
                    continue;
                }
                int index = column.index();
                Object value = field.get(instance);
                // Dispatch uses the declared field type's simple name; fields of any other type
                // are not bound on this pass.
                String typeName = field.getType().getSimpleName();
                switch (typeName) {
                    case "Byte[]":
                        st.bindBlob(index, toBytes((Byte[]) value));
                        break;
                    case "byte[]":
                        st.bindBlob(index, (byte[]) value);
                        break;
                    case "Long":
                    case "long":
                    case "Integer":
                    case "int":
                    case "Short":
                    case "short":
                    case "Byte":
                    case "byte":
                        // Integer types go through toString and parseLong, so a short 7 becomes
                        // the long 7; a null boxed value throws here, and the row is logged and
                        // not inserted.
                        st.bindLong(index, Long.parseLong(value.toString()));
                        break;
                    case "Double":
                    case "double":
                    case "Float":
                    case "float":
                        // Floats widen through their decimal string, so 1.1f becomes 1.1 rather
                        // than the binary widening 1.100000023841858.
                        st.bindDouble(index, Double.parseDouble(value.toString()));
                        break;
                    case "Boolean":
                    case "boolean":
                        // Stored as 1 or 0; a null Boolean fails to unbox, and the row is skipped.
                        long ix = (boolean) value ? 1 : 0;
                        st.bindLong(index, ix);
                        break;
                    case "String":
                        st.bindString(index, (String) value);
                        break;
                }
            }
            // Runs once per instance after all of its fields are bound; any exception while
            // binding skips this call, so that row is lost while the loop in bulkInsert continues.
            st.executeInsert();
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
    }

    /**
     * Unboxes element by element for bindBlob; a null array stays null, while a null element
     * throws and is caught by bindValues.
     */
    private static byte[] toBytes(final Byte[] boxed) {
        if (boxed == null) {
            return null;
        }
        byte[] bytes = new byte[boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            bytes[i] = boxed[i];
        }
        return bytes;
    }

    /**
     * 打開數據庫。
     */
    @Override
    public void open(final DbCallback callback) {
        try {
            // The callback must be set before getWritableDatabase, because opening may run
            // onCreate, onUpgrade or onDowngrade, and those hooks call it.
            helper.setCallback(callback);
            // May create or migrate the database first; if opening throws, database keeps its
            // previous value.
            database = helper.getWritableDatabase();
        } catch (final Exception e) {
            Log2.warnWithCause(TAG, "数据库打开失败", e);
        }
    }

    /**
     * 提交當前事務。
     */
    @Override
    public void setTransactionSuccessful() {
        try {
            if (isDatabaseOpen()) {
                database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
    }

    /**
     * 數據更新操作。
     *
     * @param table  表名。
     * @param lv 數據。
     * @param where  條件。
     * @param params 條件參數。
     * @return 成功返回受影響的行數，失敗返回負值。
     */
    @Override
    public int update(
            final String table, final DbValues lv, final String where, final String[] params) throws NoSuchTableException {
        try {
            if (isDatabaseOpen()) {
                // Returns the number of rows changed; -1 means the database was closed or a
                // non-table error was caught.
                return database.update(table, toContentValues(lv), where, params);
            }
        } catch (final Exception e) {
            handleError(e, table);
        }
        return -1;
    }

    /**
     * 檢查數據庫是否可使用。
     */
    public final boolean isDatabaseOpen() {
        // Each failing check logs the stack trace of a fresh exception, so the log shows which
        // caller hit the unopened database.
        boolean result = false;
        try {
            if (database == null) {
                Log2.warn(TAG, Log2.stackTraceOf(new Exception("database is null")));
            } else if (!database.isOpen()) {
                Log2.warn(TAG, Log2.stackTraceOf(new Exception("database not open")));
            } else {
                result = true;
            }

        } catch (final Exception ignored) {
        }
        return result;
    }

    /**
     * 刪除指定資料表。
     */
    @Override
    public void dropTable(String table) {
        try {
            if (isDatabaseOpen()) {
                // The table name is concatenated into the SQL, so it must be a plain identifier;
                // errors, including a missing-table report, are swallowed here.
                database.execSQL("DROP TABLE IF EXISTS " + table);
            }
        } catch (final Exception e) {
            try {
                handleError(e, table);
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * 保存Android打開的資料庫指針。
     */
    public void setDatabase(final SQLiteDatabase database) {
        // Called by the open helper's hooks, which run inside getWritableDatabase before open()
        // has assigned database, so callbacks can already use this helper.
        this.database = database;
    }

    /**
     * 獲取表記錄總數。
     *
     * @param table 表名。
     * @return 記錄總條數。
     */
    @Override
    public long count(final String table) throws NoSuchTableException {
        Cursor c = null;
        try {
            if (isDatabaseOpen()) {
                c = database.rawQuery("select count(*) from " + table, null);
                // count(*) always yields one row, so the first column of the first row is the
                // total.
                c.moveToFirst();
                return c.getLong(0);
            }
        } catch (final Exception e) {
            handleError(e, table);
        } finally {
            // The finally block closes the cursor after the return value has been read, and also
            // on failure.
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * 執行ＳＱＬ語句。
     *
     * @param ddl 命令語句。
     */
    @Override
    public void execSql(final String ddl) {
        try {
            if (isDatabaseOpen()) {
                database.execSQL(ddl);
            }
        } catch (final Exception e) {
            try {
                // A null table is passed because raw SQL has no single table; a missing-table
                // error would raise NoSuchTableException(null), which is swallowed here.
                handleError(e, null);
            } catch (final NoSuchTableException ignored) {
            }
        }
    }

    /**
     * 構造批量插入ＳＱＬ語句。
     *
     * @param table 表名。
     * @param map  字段映射。
     * @return 返回批量插入ＳＱＬ語句。
     */
    public final String buildInsertSql(final String table, final TreeMap map) {
        // For example, map {1=lat, 2=lng} and table pos give "insert into pos(lat,lng) values
        // (?,?)"; each column adds a trailing comma that deleteCharAt trims at the end.
        StringBuffer s0 = new StringBuffer();
        try {
            StringBuffer s1 = new StringBuffer();
            s0.append("insert into ");
            s0.append(table);
            s0.append("(");
            Object[] cols = map.values().toArray();
            for (Object object : cols) {
                s0.append(object.toString());
                s0.append(",");
                s1.append("?,");
            }
            s0.deleteCharAt(s0.length() - 1);
            s1.deleteCharAt(s1.length() - 1);
            s0.append(") values (");
            s0.append(s1);
            s0.append(")");
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return s0.toString();
    }

    /**
     * 安靜的執行ＳＱＬ語句。
     *
     * @param ddl 命令語句。
     */
    @Override
    public void execSqlSilently(final String ddl) {
        // Follows the same path as execSql, except that any exception from handleError is also
        // swallowed.
        try {
            if (isDatabaseOpen()) {
                database.execSQL(ddl);
            }
        } catch (final Exception e) {
            try {
                handleError(e, null);
            } catch (final Exception ignored) {
            }
        }
    }

    /**
     * 執行查詢。
     *
     * @param table         表名。
     * @param columns       字段列表。
     * @param selection     條件字句。
     * @param selectionArgs 條件參數。
     * @param orderBy       排序。
     * @param limit         限制條數。
     * @return 返回遊標對象。
     */
    @Override
    public DbCursor query(final String table, final String[] columns, final String selection,
            final String[] selectionArgs, final String orderBy, final String limit)
            throws NoSuchTableException {
        try {
            if (isDatabaseOpen()) {
                // groupBy and having are always null; the caller owns the returned proxy and must
                // close it.
                Cursor cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
                return new CursorProxy(cursor);
            }
        } catch (final Exception e) {
            handleError(e, table);
        }
        return null;
    }

    /**
     * 結束事務。
     */
    @Override
    public void endTransaction() {
        try {
            // Must pair with beginTransaction; it commits only if setTransactionSuccessful ran in
            // between, and otherwise rolls back.
            if (isDatabaseOpen()) {
                database.endTransaction();
            }
        } catch (Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
    }

    /**
     * DbValues轉Android ContentValue.
     *
     * @param lv 數據。
     * @return DbValues數據對象則返回Android ContentValue對象。
     */
    public final ContentValues toContentValues(final DbValues lv) {
        ContentValues values = null;
        // 私有構造函數，第一種方法構造。
        try {
            // Reflection can fail where this hidden constructor is missing or inaccessible; values
            // then stays null, and the typed copy below is used.
            Class[] classes = new Class[]{HashMap.class};
            Constructor<ContentValues> constructor = ContentValues.class.getDeclaredConstructor(classes);
            constructor.setAccessible(true);
            values = constructor.newInstance(lv.values);
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        // The fallback copy is keyed by each value's runtime class; null values and types not
        // listed are left out, so they are not written as NULL.
        if (null == values) {
            try {
                // 第二種方法構造
                values = new ContentValues();
                Set<String> ks = lv.values.keySet();
                for (String s : ks) {
                    if (lv.values.get(s) != null) {
                        String typeName = lv.values.get(s).getClass().getSimpleName();
                        switch (typeName) {
                            case "byte[]":
                                values.put(s, (byte[]) lv.values.get(s));
                                break;
                            case "Double":
                                values.put(s, (Double) lv.values.get(s));
                                break;
                            case "Long":
                                values.put(s, (Long) lv.values.get(s));
                                break;
                            case "String":
                                values.put(s, (String) lv.values.get(s));
                                break;
                            case "Integer":
                                values.put(s, (Integer) lv.values.get(s));
                                break;
                            case "Float":
                                values.put(s, (Float) lv.values.get(s));
                                break;
                            case "Short":
                                values.put(s, (Short) lv.values.get(s));
                                break;
                            case "Boolean":
                                values.put(s, (Boolean) lv.values.get(s));
                                break;
                            case "Byte":
                                values.put(s, (Byte) lv.values.get(s));
                                break;
                        }
                    }
                }
            } catch (final Exception e) {
                Log2.warn(TAG, Log2.stackTraceOf(e));
            }
        }
        return values;
    }

    /**
     * 刪除表記錄。
     *
     * @param table       表名。
     * @param whereClause 條件字句。
     * @param whereArgs   條件參數。
     * @return 成功返回受影響的記錄數，失敗返回負值。
     */
    @Override
    public int delete(final String table, final String whereClause, final String[] whereArgs) {
        try {
            if (isDatabaseOpen()) {
                // Returns the number of rows deleted, or -1 on a closed database or an error;
                // NoSuchTableException is swallowed, so callers never see it.
                return database.delete(table, whereClause, whereArgs);
            }
        } catch (Exception e) {
            try {
                handleError(e, table);
            } catch (final Exception ignored) {
            }
        }
        return -1;
    }

    /**
     * 輔助錯誤處理。
     */
    public final void handleError(final Exception e, final String table) throws NoSuchTableException {
        // The first full-disk error is logged and sets diskFull; later ones return without
        // logging.
        if (e instanceof SQLiteFullException) {// 磁盘空间不够。
            if (diskFull) {
                return;
            }
            diskFull = true;
        } else if (e instanceof SQLiteException && e.getMessage().contains("no such table")) {
            Log2.warnWithThrowable(TAG, e);
            throw new NoSuchTableException(table);
        }
        Log2.warnWithThrowable(TAG, e);
    }

    /**
     * 數據插入操作。
     *
     * @param table          表名。
     * @param nullColumnHack 插入空行時可置為NULL的列名。
     * @param lv         數據。
     * @param conflictAlg    衝突處理方式。
     * @return 成功返回Id，失敗返回負值。
     */
    @Override
    public long insertWithOnConflict(
            final String table, final String nullColumnHack, final DbValues lv,
            final int conflictAlg) throws NoSuchTableException {
        try {
            if (isDatabaseOpen()) {
                // conflictAlg is one of SQLiteDatabase's CONFLICT_ constants; with CONFLICT_IGNORE
                // a skipped row also returns -1.
                return database.insertWithOnConflict(table, nullColumnHack, toContentValues(lv), conflictAlg);
            }
        } catch (final Exception e) {
            handleError(e, table);
        }
        return -1;
    }

    /**
     * Helper类 提供对数据库 的组件级别的管理。
     */
    public static class DbOpenHelper extends SQLiteOpenHelper {
        /**
         * Set by open() before each open; a null callback throws inside a hook, and that exception
         * is logged.
         */
        public DbCallback callback;
        public LocationDbHelper owner;

        public DbOpenHelper(final LocationDbHelper owner, final String name, final int version) {
            // Uses the application context from AppContext; the null factory selects the default
            // cursor factory.
            super(AppContext.getContext(), name, null, version);
            this.owner = owner;
        }

        public void setCallback(final DbCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCreate(final SQLiteDatabase database) {
            try {
                // Stores the database before the callback runs, since getWritableDatabase has not
                // yet returned to open() at this point.
                owner.setDatabase(database);
                callback.onCreate();
            } catch (final Exception e) {
                Log2.warn(TAG, Log2.stackTraceOf(e));
            }
        }

        @Override
        public void onDowngrade(
                final SQLiteDatabase database, final int oldVersion, final int newVersion) {
            try {
                owner.setDatabase(database);
                // Same order as onCreate: the pointer is stored first so that SQL run by the
                // callback can reach the database.
                callback.onDowngrade(oldVersion, newVersion);
            } catch (final Exception e) {
                Log2.warn(TAG, Log2.stackTraceOf(e));
            }
        }

        @Override
        public void onUpgrade(
                final SQLiteDatabase database, final int oldVersion, final int newVersion) {
            try {
                owner.setDatabase(database);
                // The pointer is stored before migrating, so the callback's execSql and dropTable
                // calls already find an open database.
                callback.onUpgrade(oldVersion, newVersion);
            } catch (final Exception e) {
                Log2.warn(TAG, Log2.stackTraceOf(e));
            }
        }
    }
}
