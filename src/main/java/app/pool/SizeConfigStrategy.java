package app.pool;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Keys bitmaps by byte size and config; a request may take a pooled bitmap of the same config up
 * to eight times its size, which is reconfigured to the requested dimensions.
 */
public class SizeConfigStrategy implements BitmapStrategy {
    public static final int MAX_SIZE_MULTIPLE = 8;
    public final GroupedLinkedMap groupedMap = new GroupedLinkedMap();
    public final Map<Bitmap.Config, NavigableMap<Integer, Integer>> sortedSizes = new HashMap<>();

    public static final class Key implements Poolable {
        public final int size;
        public final Bitmap.Config config;

        public Key(int size, Bitmap.Config config) {
            this.size = size;
            this.config = config;
        }

        @Override
        public void recycle() {
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).size == size && ((Key) o).config == config;
        }

        @Override
        public int hashCode() {
            return 31 * size + (config == null ? 0 : config.hashCode());
        }

        @Override
        public String toString() {
            return "[" + size + "](" + config + ")";
        }
    }

    public static int byteSize(int width, int height, Bitmap.Config config) {
        int perPixel = config == Bitmap.Config.ALPHA_8 ? 1 : config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 ? 2 : config == Bitmap.Config.RGBA_F16 ? 8 : 4;
        return width * height * perPixel;
    }

    public NavigableMap<Integer, Integer> sizesFor(Bitmap.Config config) {
        NavigableMap<Integer, Integer> sizes = sortedSizes.get(config);
        if (sizes == null) {
            sizes = new TreeMap<>();
            sortedSizes.put(config, sizes);
        }
        return sizes;
    }

    @Override
    public void put(Bitmap bitmap) {
        Key key = new Key(getSize(bitmap), bitmap.getConfig());
        groupedMap.put(key, bitmap);
        NavigableMap<Integer, Integer> sizes = sizesFor(key.config);
        Integer count = sizes.get(key.size);
        sizes.put(key.size, count == null ? 1 : count + 1);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        int size = byteSize(width, height, config);
        Integer found = sizesFor(config).ceilingKey(size);
        Key key = new Key(found != null && found <= size * MAX_SIZE_MULTIPLE ? found : size, config);
        Bitmap result = (Bitmap) groupedMap.get(key);
        if (result != null) {
            decrementBitmapOfSize(key.size, result);
            result.reconfigure(width, height, config);
        }
        return result;
    }

    @Override
    public Bitmap removeLast() {
        Bitmap removed = (Bitmap) groupedMap.removeLast();
        if (removed != null) {
            decrementBitmapOfSize(getSize(removed), removed);
        }
        return removed;
    }

    public void decrementBitmapOfSize(int size, Bitmap removed) {
        NavigableMap<Integer, Integer> sizes = sizesFor(removed.getConfig());
        Integer current = sizes.get(size);
        if (current == null) {
            return;
        }
        if (current == 1) {
            sizes.remove(size);
        } else {
            sizes.put(size, current - 1);
        }
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    @Override
    public String logBitmap(Bitmap bitmap) {
        return new Key(getSize(bitmap), bitmap.getConfig()).toString();
    }

    @Override
    public String getKey(int width, int height, Bitmap.Config config) {
        return new Key(byteSize(width, height, config), config).toString();
    }

    @Override
    public String toString() {
        return "SizeConfigStrategy{groupedMap=" + groupedMap + ", sortedSizes=" + sortedSizes + "}";
    }
}
