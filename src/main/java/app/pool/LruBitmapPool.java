/*
 * Keeps reusable mutable bitmaps within a byte budget, with a BitmapStrategy deciding how they are
 * matched and which goes first on eviction. put accepts a bitmap, adds its strategy-reported size
 * to currentSize and trims back to maxSize. get and getDirty take a matching bitmap out or create
 * a new one, and trimMemory and clearMemory evict to smaller targets. The hit, miss, put and
 * eviction counters feed only the verbose log.
 */
package app.pool;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LruBitmapPool implements BitmapPool {
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    private static final String TAG = "LruBitmapPool";
    /**
     * Configs a bitmap may have to be pooled; a null entry admits bitmaps whose getConfig returns
     * null.
     */
    public final Set allowedConfigs;
    /**
     * Sum of the sizes the strategy reports for the bitmaps held; raised in put, lowered on hits
     * and evictions.
     */
    public long currentSize;
    public int evictions;
    public int hits;
    public final long initialMaxSize;
    public final PoolListener listener;
    public long maxSize;
    public int misses;
    public int puts;
    public final BitmapStrategy strategy;

    public interface PoolListener {
        void onAdded(Bitmap bitmap);

        void onRemoved(Bitmap bitmap);
    }

    public static final class NoOpPoolListener implements PoolListener {
        @Override
        public void onAdded(Bitmap bitmap) {
        }

        @Override
        public void onRemoved(Bitmap bitmap) {
        }
    }

    public LruBitmapPool(long maxSize) {
        this(maxSize, getDefaultStrategy(), getDefaultAllowedConfigs());
    }

    public LruBitmapPool(long maxSize, BitmapStrategy strategy, Set allowedConfigs) {
        this.initialMaxSize = maxSize;
        this.maxSize = maxSize;
        this.strategy = strategy;
        this.allowedConfigs = allowedConfigs;
        this.listener = new NoOpPoolListener();
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        } else if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot pool recycled bitmap");
        } else if (!bitmap.isMutable() || this.strategy.getSize(bitmap) > this.maxSize || !this.allowedConfigs.contains(bitmap.getConfig())) {
            if (Log.isLoggable(TAG, 2)) {
                Log.v(TAG, "Reject bitmap from pool, bitmap: " + this.strategy.logBitmap(bitmap) + ", is mutable: " + bitmap.isMutable() + ", is allowed config: " + this.allowedConfigs.contains(bitmap.getConfig()));
            }
            bitmap.recycle();
        } else {
            int size = this.strategy.getSize(bitmap);
            this.strategy.put(bitmap);
            this.listener.onAdded(bitmap);
            this.puts++;
            this.currentSize += (long) size;
            if (Log.isLoggable(TAG, 2)) {
                Log.v(TAG, "Put bitmap in pool=" + this.strategy.logBitmap(bitmap));
            }
            logStatsIfLoggable();
            // Trimming after adding may evict other pooled bitmaps, whichever the strategy's
            // removeLast yields, until currentSize is at most maxSize.
            trimToMaxSize();
        }
    }

    public long getCurrentSize() {
        return this.currentSize;
    }

    public final void trimToMaxSize() {
        evictToSize(this.maxSize);
    }

    @Override
    public void clearMemory() {
        if (Log.isLoggable(TAG, 3)) {
            Log.d(TAG, "clearMemory");
        }
        evictToSize(0);
    }

    @Override
    public void trimMemory(int level) {
        if (Log.isLoggable(TAG, 3)) {
            Log.d(TAG, "trimMemory, level=" + level);
        }
        if (level >= 40 || level >= 20) {
            clearMemory();
        } else if (level >= 20 || level == 15) {
            evictToSize(getCurrentSize() / 2);
        }
    }

    /**
     * A pooled bitmap is returned with its previous pixels. get clears pooled ones with
     * eraseColor(0).
     */
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        Bitmap result = getBitmapOrNull(width, height, config);
        return result == null ? createBitmap(width, height, config) : result;
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        Bitmap result = getBitmapOrNull(width, height, config);
        if (result == null) {
            return createBitmap(width, height, config);
        }
        result.eraseColor(0);
        return result;
    }

    /**
     * A null config falls back to ARGB_8888, matching the lookup default in getBitmapOrNull.
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        if (config == null) {
            config = DEFAULT_CONFIG;
        }
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * HARDWARE is refused before the lookup. On a hit, the bitmap leaves the pool, so its size is
     * subtracted, and it is reset to have alpha and premultiplied pixels before it is returned. A
     * miss returns null so the caller creates one.
     */
    public final synchronized Bitmap getBitmapOrNull(int width, int height, Bitmap.Config config) {
        Bitmap result;
        assertNotHardwareConfig(config);
        result = this.strategy.get(width, height, config != null ? config : DEFAULT_CONFIG);
        if (result == null) {
            if (Log.isLoggable(TAG, 3)) {
                Log.d(TAG, "Missing bitmap=" + this.strategy.getKey(width, height, config));
            }
            this.misses++;
        } else {
            this.hits++;
            this.currentSize -= (long) this.strategy.getSize(result);
            this.listener.onRemoved(result);
            prepareBitmap(result);
        }
        if (Log.isLoggable(TAG, 2)) {
            Log.v(TAG, "Get bitmap=" + this.strategy.getKey(width, height, config));
        }
        logStatsIfLoggable();
        return result;
    }

    public static void assertNotHardwareConfig(Bitmap.Config config) {
        if (config == Bitmap.Config.HARDWARE) {
            throw new IllegalArgumentException("Cannot create a mutable Bitmap with config: " + config + ". Consider setting Downsampler#ALLOW_HARDWARE_CONFIG to false in your RequestOptions and/or in GlideBuilder.setDefaultRequestOptions");
        }
    }

    public static void prepareBitmap(Bitmap result) {
        result.setHasAlpha(true);
        setPremultiplied(result);
    }

    public static void setPremultiplied(Bitmap result) {
        result.setPremultiplied(true);
    }

    /**
     * Recycles each evicted bitmap after subtracting its size. If the strategy runs out while
     * currentSize is still above the target, the count no longer matches what is held, so it is
     * reset to 0 and the loop ends.
     */
    public final synchronized void evictToSize(long size) {
        while (this.currentSize > size) {
            Bitmap removed = this.strategy.removeLast();
            if (removed == null) {
                if (Log.isLoggable(TAG, 5)) {
                    Log.w(TAG, "Size mismatch, resetting");
                    dumpStats();
                }
                this.currentSize = 0;
                break;
            }
            this.listener.onRemoved(removed);
            this.currentSize -= (long) this.strategy.getSize(removed);
            this.evictions++;
            if (Log.isLoggable(TAG, 3)) {
                Log.d(TAG, "Evicting bitmap=" + this.strategy.logBitmap(removed));
            }
            logStatsIfLoggable();
            removed.recycle();
        }
    }

    /**
     * Dumps stats only when verbose logging is enabled for the tag.
     */
    public final void logStatsIfLoggable() {
        if (Log.isLoggable(TAG, 2)) {
            dumpStats();
        }
    }

    public final void dumpStats() {
        Log.v(TAG, "Hits=" + this.hits + ", misses=" + this.misses + ", puts=" + this.puts + ", evictions=" + this.evictions + ", currentSize=" + this.currentSize + ", maxSize=" + this.maxSize + "\nStrategy=" + this.strategy);
    }

    public static BitmapStrategy getDefaultStrategy() {
        return new SizeConfigStrategy();
    }

    /**
     * Every config except HARDWARE, plus null; the returned set is unmodifiable.
     */
    public static Set getDefaultAllowedConfigs() {
        Set<Bitmap.Config> configs = new HashSet<>(Arrays.asList(Bitmap.Config.values()));
        configs.add(null);
        configs.remove(Bitmap.Config.HARDWARE);
        return Collections.unmodifiableSet(configs);
    }
}
