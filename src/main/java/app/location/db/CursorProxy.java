/*
 * Wraps an Android Cursor behind the DbCursor interface so that callers never see cursor
 * exceptions. Each method first checks that the wrapped cursor is still open, then forwards the
 * call. On a closed cursor or any thrown exception it logs a warning and returns a neutral value:
 * null for blobs and strings, 0 for numbers and column indexes, false for position checks. Callers
 * therefore cannot tell a failed read from a real zero, null or false.
 */
package app.location.db;

import android.database.Cursor;

import storage.DbCursor;
import log.Log2;

/**
 * Cursor代理类。
 */
public class CursorProxy implements DbCursor {
    /**
     * Only close() releases this cursor; every other method treats a closed cursor as empty.
     */
    public Cursor cursor;

    private static final String TAG = "CursorProxy";

    /**
     * 构造函数。
     */
    public CursorProxy(final Cursor cursor) {
        // Null is not checked here; with a null cursor every call throws inside its try, so each
        // method falls back to its default value.
        this.cursor = cursor;
    }
    /**
     * 释放资源。
     */
    @Override
    public void close() {
        // Skipping an already closed cursor makes repeated close() calls harmless, and any failure
        // is only logged.
        try {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
    }

    /**
     * 读取字段值(二进制)。
     */
    @Override
    public byte[] getBlob(final int index) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getBlob(index);
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return null;
    }

    /**
     * 根据字段名获取字段索引。
     */
    @Override
    public int getColumnIndex(final String name) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getColumnIndex(name);
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        // 0 is returned both for a closed cursor and after a failure, so it cannot be told apart
        // from a real first column.
        return 0;
    }

    /**
     * 获取数据记录总条数。
     */
    @Override
    public int getCount() {
        try {
            if (!cursor.isClosed()) {
                return cursor.getCount();
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return 0;
    }

    /**
     * 读取字段值(整数)。
     */
    @Override
    public int getInt(final int index) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getInt(index);
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return 0;
    }

    /**
     * 读取字段值(长整型)。
     */
    @Override
    public long getLong(final int index) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getLong(index);
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return 0;
    }

    /**
     * 读取字段值(字符串)。
     */
    @Override
    public String getString(final int index) {
        try {
            if (!cursor.isClosed()) {
                return cursor.getString(index);
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return null;
    }

    /**
     * 判断当前记录位置是否是最后一条记录的后面。
     */
    @Override
    public boolean isAfterLast() {
        try {
            if (!cursor.isClosed()) {
                return cursor.isAfterLast();
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        // A closed cursor reports false here, not true.
        return false;
    }

    /**
     * 将读取位置移到第一条记录，如果移动失败，返回false。
     */
    @Override
    public boolean moveToFirst() {
        try {
            if (!cursor.isClosed()) {
                return cursor.moveToFirst();
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return false;
    }

    /**
     * 将读取位置移到下一条记录，如果移动失败，返回false。
     */
    @Override
    public boolean moveToNext() {
        try {
            if (!cursor.isClosed()) {
                // Returning false on a closed cursor or an error lets a moveToNext() loop end
                // instead of throwing.
                return cursor.moveToNext();
            }
        } catch (final Exception e) {
            Log2.warnWithThrowable(TAG, e);
        }
        return false;
    }
}
