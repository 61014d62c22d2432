/*
 * Mutable holder for the four cell colours and the ring line width that renderers read through its
 * getters. Value equality and hashing cover all five fields. Because the fields are public and can
 * change, changing one after the object is stored in a hash-based collection makes it unfindable
 * there.
 */
package patternlock;

public final class CellStyleDecorator {
    public int errorColor;
    public int fillColor;
    public int hitColor;
    public float lineWidth;
    public int normalColor;

    public CellStyleDecorator(int normalColor, int fillColor, int hitColor, int errorColor, float lineWidth) {
        this.normalColor = normalColor;
        this.fillColor = fillColor;
        this.hitColor = hitColor;
        this.errorColor = errorColor;
        this.lineWidth = lineWidth;
    }

    public final int getNormalColor() {
        return this.normalColor;
    }

    public final int getFillColor() {
        return this.fillColor;
    }

    public final int getHitColor() {
        return this.hitColor;
    }

    public final int getErrorColor() {
        return this.errorColor;
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    @Override
    public String toString() {
        // The text begins with "DefaultStyleDecorator", not this class's name, so log searches
        // must use that label.
        return "DefaultStyleDecorator(normalColor=" + this.normalColor + ", fillColor=" + this.fillColor + ", hitColor=" + this.hitColor + ", errorColor=" + this.errorColor + ", lineWidth=" + this.lineWidth + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields with the multiplier 31, and int overflow just wraps. The float goes
        // through floatToIntBits, so the hash stays consistent with the Float.compare test in
        // equals.
        return (((((((this.normalColor * 31) + this.fillColor) * 31) + this.hitColor) * 31) + this.errorColor) * 31) + Float.floatToIntBits(this.lineWidth);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CellStyleDecorator) {
                CellStyleDecorator cellStyleDecorator = (CellStyleDecorator) other;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
                // matches the bit-based hash above.
                if (this.normalColor == cellStyleDecorator.normalColor && this.fillColor == cellStyleDecorator.fillColor && this.hitColor == cellStyleDecorator.hitColor && this.errorColor == cellStyleDecorator.errorColor && Float.compare(this.lineWidth, cellStyleDecorator.lineWidth) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
