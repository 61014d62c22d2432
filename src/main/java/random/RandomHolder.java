package random;

import java.util.Random;

/**
 * Each thread gets its own Random, created on its first get().
 */
public final class RandomHolder extends ThreadLocal<Random> {
    public RandomHolder() {
    }

    @Override
    public Random initialValue() {
        return new Random();
    }
}
