/*
 * Lends out compiled SQLite statements for the SQL that getName returns, keeping one cached
 * statement. acquire checks the thread, then claims the cache with a compare-and-set: the winner
 * gets the cached statement and the others get new ones. release clears the claim only when given
 * the cached statement. Callers must pair each acquire with a release.
 */
package app.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConnectionHolder {
    public final RoomDatabase helper;
    public volatile SupportSQLiteStatement cachedConnection;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public ConnectionHolder(RoomDatabase helper) {
        this.helper = helper;
    }

    public abstract String getName();

    public void openDatabase() {
        // Room's check throws if called on the main thread, unless the database allows main-thread
        // queries.
        helper.assertNotMainThread();
    }

    public void release(SupportSQLiteStatement db) {
        // Only the cached statement frees the claim; statements compiled for overlapping callers
        // are just dropped here.
        if (db == cachedConnection) {
            inUse.set(false);
        }
    }

    public final SupportSQLiteStatement openConnection() {
        final String name = getName();
        return helper.compileStatement(name);
    }

    public SupportSQLiteStatement acquire() {
        openDatabase();
        // With the flag false, the first caller flips it to true and gets the cache; a second
        // caller before release gets false and a new statement.
        return getConnection(inUse.compareAndSet(false, true));
    }

    public final SupportSQLiteStatement getConnection(boolean canUseCachedConnection) {
        if (canUseCachedConnection) {
            // Compiled lazily on first use and kept in a volatile field for later callers.
            if (cachedConnection == null) {
                cachedConnection = openConnection();
            }
            return cachedConnection;
        } else {
            return openConnection();
        }
    }

}
