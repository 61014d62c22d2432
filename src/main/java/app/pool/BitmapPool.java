package app.pool;

import android.graphics.Bitmap;

/**
 * A pool of reusable bitmaps.
 */
public interface BitmapPool {
    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
