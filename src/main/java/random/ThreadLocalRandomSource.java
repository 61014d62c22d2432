package random;

import java.util.Random;

/**
 * Every calling thread draws from its own Random instance.
 */
public final class ThreadLocalRandomSource extends RandomSourceBase {
    public final RandomHolder randomHolder = new RandomHolder();

    @Override // random.RandomSourceBase
    public Random getRandom() {
        Object value = this.randomHolder.get();
        return (Random) value;
    }
}
