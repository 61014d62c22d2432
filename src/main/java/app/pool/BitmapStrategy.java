/*
 * Storage policy for a bitmap pool: matching, sizing, describing, storing and evicting pooled
 * bitmaps.
 */
package app.pool;

import android.graphics.Bitmap;

public interface BitmapStrategy {
    Bitmap get(int i, int i2, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    String logBitmap(Bitmap bitmap);

    void put(Bitmap bitmap);

    Bitmap removeLast();

    String getKey(int i, int i2, Bitmap.Config config);
}
