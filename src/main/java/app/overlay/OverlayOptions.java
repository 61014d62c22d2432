/*
 * Holds the display settings of a map overlay as public fields with plain getters and setters,
 * plus an optional string-keyed map of extra values. The main constructor sets the identity fields
 * and a few non-zero defaults, and the copy constructor chains to it and then copies the rest from
 * another instance. Extras are created lazily by putExtra and read back by typed getters, which
 * check hasExtra and then parse the value's string form. Every method that touches the extras map
 * is synchronized on the instance, so calls on one object that add and read extras see each
 * other's writes.
 */
package app.overlay;

import java.io.Serializable;
import java.util.HashMap;

public abstract class OverlayOptions implements Serializable {
    public double angle;
    public boolean clickable;
    public int color;
    public String description;
    /**
     * Stays null until the first putExtra. A null map and a key mapped to null both read as
     * absent.
     */
    public HashMap extras;
    public float height;
    public int level;
    public long offsetX;
    public long offsetY;
    public int priority;
    public float radius;
    public int size;
    public double scaleX;
    public double scaleY;
    public float alpha;
    public float borderAlpha;
    public float borderWidth;
    public int lineCount;
    public int tileSize;
    public float width;
    public String title;
    public String snippet;
    public int type;
    public String name;
    public boolean visible;
    public String label;
    public String provider;
    public boolean draggable;
    public int zoom;

    /**
     * Fields not set here keep Java defaults, so a new instance is invisible, not clickable or
     * draggable, and has zero sizes and scales. Priority and level start at -1, while color starts
     * at 0.
     */
    public OverlayOptions(String name, int type, int size) {
        super();
        this.color = 0;
        this.priority = -1;
        this.level = -1;
        this.name = name;
        this.type = type;
        this.size = size;
        // A provider string is always filled in, so getProvider returns a non-null value unless
        // setProvider later stores null.
        this.provider = "amap";
    }


    /**
     * Throws NullPointerException when other is null, because its fields are read before anything
     * else.
     */
    public OverlayOptions(OverlayOptions other) {

        // Chaining first applies the default color, priority, level and provider, which the lines
        // below then overwrite. Label is not among the copied fields and stays null.
        this(other.name, other.type, other.size);

        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.angle = other.angle;
        this.width = other.width;
        this.height = other.height;
        this.alpha = other.alpha;
        this.radius = other.radius;
        this.borderWidth = other.borderWidth;
        this.borderAlpha = other.borderAlpha;
        this.title = other.title;
        this.lineCount = other.lineCount;
        this.snippet = other.snippet;
        this.provider = other.provider;
        this.tileSize = other.tileSize;
        this.color = other.color;
        this.visible = other.visible;
        this.priority = other.priority;
        this.level = other.level;
        this.description = other.description;
        this.clickable = other.clickable;
        this.draggable = other.draggable;
        this.zoom = other.zoom;
        // Assigns the same map object rather than a copy, so a putExtra on either instance after
        // copying is seen by both.
        this.extras = other.extras;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }


    public void setWidth(float width) {
        this.width = width;
    }


    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }


    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }


    public float getAlpha() {
        return this.alpha;
    }

    public int getTileSize() {
        return this.tileSize;
    }

    /**
     * Returns defaultValue when the key is absent, when it maps to null, or when the value's text
     * is not an integer. A stored Integer 7 or String "7" yields 7, while "7.5" or "abc" throws
     * inside parseInt and falls back to the default.
     */
    public synchronized int getIntExtra(String key, int defaultValue) {
        int result = defaultValue;
        if (this.hasExtra(key)) {
            try {
                Object value = this.extras.get(key);

                if (value != null) {
                    result = Integer.parseInt(value.toString());
                }
            } catch(Exception ignored) {
            }
        }

        return result;
    }


    public String getDescription() {
        return this.description;
    }

    public int getLevel() {
        return this.level;
    }

    public long getOffsetY() {
        return this.offsetY;
    }

    public String getLabel() {
        return this.label;
    }

    public double getAngle() {
        return this.angle;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public double getScaleY() {
        return this.scaleY;
    }


    /**
     * Takes the lowest eight bits of color. For 0x00336699 this gives 0x99, which is 153.
     */
    public int getColorRed() {
        return this.color & 0xFF;
    }


    public double getScaleX() {
        return this.scaleX;
    }

    /**
     * Uses the same lookup and fallback as getIntExtra, but with parseLong. So "9000000000" parses
     * here, although in getIntExtra it would overflow an int and fall back to the default.
     */
    public synchronized long getLongExtra(String key, long defaultValue) {
        long result = defaultValue;
        if (this.hasExtra(key)) {
            try {
                Object value = this.extras.get(key);

                if (value != null) {
                    result = Long.parseLong(value.toString());
                }
            } catch(Exception ignored) {
            }
        }

        return result;
    }


    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setRadius(float radius) {
        this.radius = radius;
    }


    public String getProvider() {
        return this.provider;
    }

    public float getWidth() {
        return this.width;
    }


    public float getBorderWidth() {
        return this.borderWidth;
    }

    public int getSize() {
        return this.size;
    }


    public int getType() {
        return this.type;
    }

    public float getRadius() {
        return this.radius;
    }


    /**
     * Synchronized like its callers. Java locks are reentrant, so the typed getters can call it
     * while already holding the lock.
     */
    public synchronized boolean hasExtra(String key) {
        return this.extras == null ? false : this.extras.get(key) != null;
    }


    public boolean isDraggable() {
        return this.draggable;
    }


    public boolean isVisible() {
        return this.visible;
    }


    public boolean isClickable() {
        return this.clickable;
    }


    /**
     * A null value is stored, but it then reads as absent through hasExtra, getExtra and the typed
     * getters.
     */
    public synchronized void putExtra(String key, Object value) {
        if (this.extras == null) {
            this.extras = new HashMap();
        }

        this.extras.put(key, value);
    }


    /**
     * Returns a fresh shallow copy, so changing the returned map does not change this object's
     * extras, but the values themselves are shared. When there are no extras it returns null, not
     * an empty map.
     */
    public synchronized HashMap getExtras() {
        HashMap map = null;

        if(this.extras != null && this.extras.size() > 0) {
            map = new HashMap(this.extras);
        }

        return map;
    }


    public float getBorderAlpha() {
        return this.borderAlpha;
    }

    /**
     * Parses the text with Double.parseDouble, so "1e3" gives 1000.0. Unparsable text falls back
     * to defaultValue.
     */
    public synchronized double getDoubleExtra(String key, double defaultValue) {
        double result = defaultValue;
        if (this.hasExtra(key)) {
            try {
                Object value = this.extras.get(key);

                if (value != null) {
                    result = Double.parseDouble(value.toString());
                }
            } catch(Exception ignored) {
            }
        }

        return result;
    }

    public String getName() {
        return this.name;
    }


    public int getPriority() {
        return this.priority;
    }


    public float getHeight() {
        return this.height;
    }


    public String getSnippet() {
        return this.snippet;
    }

    /**
     * Boolean.parseBoolean never throws, so a present value always replaces the default. Only text
     * equal to "true", ignoring case, gives true. Any other text, such as "yes" or "1", gives
     * false rather than defaultValue.
     */
    public synchronized boolean getBooleanExtra(String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (this.hasExtra(key)) {
            try {
                Object value = this.extras.get(key);

                if (value != null) {
                    result = Boolean.parseBoolean(value.toString());
                }
            } catch(Exception ignored) {
            }
        }

        return result;
    }


    public int getZoom() {
        return this.zoom;
    }

    public long getOffsetX() {
        return this.offsetX;
    }

    // Color bytes as hex, lowest byte first, each padded to two digits
    public String getColorHex() {
        // Masking with 0xFF after each shift keeps every part in 0..255 whatever the sign of
        // color, and the top byte is never read. For color 0x000A0B0C, r is 0x0C, g is 0x0B and b
        // is 0x0A, so the result is "0c0b0a" in lower case.
        int r = this.color & 0xFF, g = (this.color >> 8) & 0xFF, b = (this.color >> 16) & 0xFF;

        String rhex = Integer.toHexString(r), ghex = Integer.toHexString(g),
                bhex = Integer.toHexString(b);

        return (rhex.length() < 2 ? "0" + rhex : rhex) + (ghex.length() < 2 ? "0" + ghex : ghex)
                + (bhex.length() < 2 ? "0" + bhex : bhex);
    }


    /**
     * Returns null both when the key is missing and when it maps to null. The stored object is
     * returned as is, with no conversion.
     */
    public synchronized Object getExtra(String key) {
        Object result = null;
        if (this.extras != null && this.extras.get(key) != null) {
            try {
                result = this.extras.get(key);
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    public String getTitle() {
        return this.title;
    }


    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }


    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setBorderAlpha(float borderAlpha) {
        this.borderAlpha = borderAlpha;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }


    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }


    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public void setOffsetY(long offsetY) {
        this.offsetY = offsetY;
    }


    public void setOffsetX(long offsetX) {
        this.offsetX = offsetX;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }
}
