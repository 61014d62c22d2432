package app.service;

public abstract class LazySingleton {
    /**
     * Volatile so the unlocked read in getValue never sees a partly built instance.
     */
    public volatile Object instance;
    public final Object lock = new Object();

    public abstract Object createInstance();

    // Double-checked locking: the instance is created on first access only
    public Object getValue() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // A null result leaves instance unset, so the next call tries again.
                    instance = createInstance();
                }
            }
        }
        return instance;
    }
}
