/*
 * Base for single-statement operations. A subclass binds values to the statement in runQuery, and
 * executeInTransaction then executes it through the acquire and release of ConnectionHolder.
 */
package app.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class TransactionTask extends ConnectionHolder {

    public TransactionTask(RoomDatabase database) {
        super(database);
    }

    public abstract void runQuery(SupportSQLiteStatement db, Object params);

    public final void executeInTransaction(Object params) {
        // The statement may be the shared cached one or a new one, depending on whether another
        // caller holds the cache.
        final SupportSQLiteStatement db = acquire();

        try {
            runQuery(db, params);
            db.execute();

        } finally {
            // Releases in finally, so a throw from binding or execution still frees the cached
            // statement for the next acquire.
            release(db);
        }
    }
}
