package app.room;

import app.db.Statement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ConnectionHolder {
    public final DatabaseHelper helper;
    public volatile Statement cachedConnection;
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    public ConnectionHolder(DatabaseHelper helper) {
        this.helper = helper;
    }

    public abstract String getName();

    public void openDatabase() {
        helper.open();
    }

    public void release(Statement db) {
        // Only releasing the cached connection frees the flag; a separately opened connection
        // leaves it untouched.
        if (db == cachedConnection) {
            inUse.set(false);
        }
    }

    public final Statement openConnection() {
        final String name = getName();
        return helper.connect(name);
    }

    public Statement acquire() {
        openDatabase();
        // compareAndSet lets one caller at a time claim the cached connection; a caller that loses
        // the race gets a newly opened one.
        return getConnection(inUse.compareAndSet(false, true));
    }

    public final Statement getConnection(boolean canUseCachedConnection) {
        if (canUseCachedConnection) {
            // The cached connection is opened on first claim and reused after that.
            if (cachedConnection == null) {
                cachedConnection = openConnection();
            }
            return cachedConnection;
        } else {
            return openConnection();
        }
    }

}
