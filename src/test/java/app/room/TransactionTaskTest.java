package app.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionTaskTest {

    static long count(TxDb db) {
        try (Cursor c = db.query("SELECT COUNT(*) FROM item", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void failedStatementRollsBackTheTransactionAndReleasesTheStatement() {
        final TxDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TxDb.class).allowMainThreadQueries().build();
        final TransactionTask insert = new TransactionTask(db) {
            @Override
            public String getName() {
                return "INSERT INTO item (id, name) VALUES (?, ?)";
            }

            @Override
            public void runQuery(SupportSQLiteStatement st, Object params) {
                Object[] row = (Object[]) params;
                st.bindLong(1, (Long) row[0]);
                if (row[1] == null) st.bindNull(2); else st.bindString(2, (String) row[1]);
            }
        };
        try {
            db.runInTransaction(() -> {
                insert.executeInTransaction(new Object[] {1L, "a"});
                insert.executeInTransaction(new Object[] {2L, null});
            });
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        assertEquals(0, count(db));
        assertFalse(insert.inUse.get());

        SupportSQLiteStatement cached = insert.cachedConnection;
        insert.executeInTransaction(new Object[] {3L, "c"});
        assertEquals(1, count(db));
        assertEquals(cached, insert.cachedConnection);
        db.close();
    }
}
