package app.room;

import androidx.room.RoomDatabase;

/** A one-table database for the tests; Room builds it through TxDb_Impl. */
public abstract class TxDb extends RoomDatabase {
}
