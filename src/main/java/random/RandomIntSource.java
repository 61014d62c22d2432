package random;

import platform.PlatformSupport;

import java.io.Serializable;

public abstract class RandomIntSource {
    public static final DelegatingSource defaultSource = new DelegatingSource();
    /**
     * Resolved once, when this class is initialized; getInstance always returns this same object.
     */
    public static final RandomIntSource instance = PlatformSupport.implementation.defaultRandom();

    public abstract int nextInt2();

    /* Forwards every call to the platform's shared instance. */
    public static final class DelegatingSource extends RandomIntSource implements Serializable {

        public DelegatingSource() {
        }

        @Override // random.RandomIntSource
        public int nextInt2() {
            // Looks up the shared instance on each call and keeps no state of its own.
            return RandomIntSource.getInstance().nextInt2();
        }
    }

    public static final RandomIntSource getInstance() {
        return instance;
    }
}
