package store;

/** Holds the data store the SDK last submitted. */
public abstract class StoreProvider {
    public static volatile SdkStore store;

    public static void submit(SdkStore sdkStore) {
        store = sdkStore;
    }

    public static SdkStore getSessionStore() {
        return store;
    }
}
