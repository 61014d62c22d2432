package storage;

/** Creates or migrates the tables of a DbHelper when its database is opened. */
public interface DbCallback {
    void onCreate();

    void onUpgrade(int oldVersion, int newVersion);

    void onDowngrade(int oldVersion, int newVersion);
}
