package patternlock;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One cell of the 3x3 pattern grid: its index, column and row, centre, radius and whether the pattern
 * passes through it.
 */
public final class CellBean {
    private final int id;
    private final int column;
    private final int row;
    private final float x;
    private final float y;
    private final float radius;
    private boolean isHit;

    public CellBean(int id, int column, int row, float x, float y, float radius, boolean isHit) {
        this.id = id;
        this.column = column;
        this.row = row;
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.isHit = isHit;
    }

    /** Kotlin's default-argument form: bit 64 of the mask leaves isHit at false. */
    public CellBean(int id, int column, int row, float x, float y, float radius, boolean isHit, int mask, DefaultConstructorMarker marker) {
        this(id, column, row, x, y, radius, (mask & 64) == 0 && isHit);
    }

    public int getId() {
        return id;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isHit() {
        return isHit;
    }

    public void setHit(boolean hit) {
        isHit = hit;
    }

    /** Whether the point (px, py) lies within this cell's circle. */
    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        return dx * dx + dy * dy <= radius * radius;
    }

    @Override
    public String toString() {
        return "CellBean(id=" + id + ", column=" + column + ", row=" + row + ", x=" + x + ", y=" + y + ", radius=" + radius + ", isHit=" + isHit + ")";
    }
}
