package schema;

import app.db.schema.OfflineLocationCache;

/** Creates the offline database's tables where they are missing (the downloader's first step). */
public class SchemaManager {
    public static final SchemaManager instance = new SchemaManager();

    public static SchemaManager getInstance() {
        return instance;
    }

    public void reset() {
        OfflineLocationCache.getInstance().resetLocationDb();
        OfflineLocationCache.getInstance().resetStatisticsDb();
    }
}
