package store;

/** Holds the data store the SDK last submitted, and the host's log settings. */
public abstract class StoreProvider {
    public static volatile SdkStore store;
    public static volatile bridge.LogConfig logConfig;

    public static void submit(SdkStore sdkStore) {
        store = sdkStore;
    }

    public static SdkStore getSessionStore() {
        return store;
    }

    public static bridge.LogConfig getLogConfig() {
        return logConfig;
    }
}
