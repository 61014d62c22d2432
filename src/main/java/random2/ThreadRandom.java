package random2;

import random.RandomSourceBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadRandom extends RandomSourceBase {
    @Override
    public Random getRandom() { return ThreadLocalRandom.current();}
}
