package storage;

/** Opens SDK databases (implemented by app.location.db.DbHelperFactory). */
public interface DbHelperProvider {
    DbHelper createHelper(String database, int version);
}
