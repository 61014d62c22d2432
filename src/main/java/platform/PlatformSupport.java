package platform;

import random.RandomIntSource;
import random2.ThreadRandom;

/**
 * Picks the platform's default random source; Android has ThreadLocalRandom, so that one is used.
 */
public class PlatformSupport {
    public static final PlatformSupport implementation = new PlatformSupport();

    public RandomIntSource defaultRandom() {
        return new ThreadRandom();
    }
}
