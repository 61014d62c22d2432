package random;

import java.util.Random;

public abstract class RandomSourceBase extends RandomIntSource {
    public abstract Random getRandom();

    @Override // random.RandomIntSource
    public int nextInt2() {
        // Covers the full int range, negatives included, using the subclass's Random.
        return getRandom().nextInt();
    }
}
