package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import android.app.Application;

import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoolTest {

    static Bitmap bitmap() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void bitmapPutTrimmedAndGotBack() {
        LruBitmapPool pool = new LruBitmapPool(10 * 10 * 4 * 4);
        Bitmap a = bitmap();
        pool.put(a);
        assertSame(a, pool.get(10, 10, Bitmap.Config.ARGB_8888));
        assertEquals(0, pool.getCurrentSize());

        pool.put(bitmap());
        pool.put(bitmap());
        assertEquals(800, pool.getCurrentSize());
        pool.trimMemory(15);
        assertEquals(400, pool.getCurrentSize());
        pool.trimMemory(20);
        assertEquals(0, pool.getCurrentSize());
        assertEquals(2, pool.evictions);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void getErasesAPooledBitmap() {
        LruBitmapPool pool = new LruBitmapPool(10 * 10 * 4 * 4);
        Bitmap a = bitmap();
        a.eraseColor(Color.RED);
        pool.put(a);
        assertEquals(0, pool.get(10, 10, Bitmap.Config.ARGB_8888).getPixel(0, 0));
    }

    @Test
    public void oversizedBitmapIsRecycledNotPooled() {
        LruBitmapPool pool = new LruBitmapPool(100);
        Bitmap a = bitmap();
        pool.put(a);
        assertTrue(a.isRecycled());
        assertNotSame(a, pool.get(10, 10, Bitmap.Config.ARGB_8888));
    }

    static final class Item implements Poolable {
        @Override
        public void recycle() {
        }
    }

    @Test
    public void objectPoolKeepsAtMostTwenty() {
        ObjectPool pool = new ObjectPool() {
            @Override
            public Poolable create() {
                return new Item();
            }
        };
        Item first = new Item();
        pool.offer(first);
        for (int i = 0; i < 30; i++) {
            pool.offer(new Item());
        }
        assertEquals(20, pool.pool.size());
        assertSame(first, pool.get());
    }
}
