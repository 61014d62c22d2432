package storage;

/** A query result (implemented by app.location.db.CursorProxy). */
public interface DbCursor {
    void close();

    byte[] getBlob(int index);

    int getColumnIndex(String name);

    int getCount();

    int getInt(int index);

    long getLong(int index);

    String getString(int index);

    boolean isAfterLast();

    boolean moveToFirst();

    boolean moveToNext();
}
