package app.room;

import app.db.Statement;

public abstract class TransactionTask extends ConnectionHolder {

    public TransactionTask(DatabaseHelper database) {
        super(database);
    }

    public abstract void runQuery(Statement db, Object params);

    public final void executeInTransaction(Object params) {
        final Statement db = acquire();

        try {
            runQuery(db, params);
            // execute() runs only if runQuery returns normally; the connection is released either
            // way.
            db.execute();

        } finally {
            release(db);
        }
    }
}
