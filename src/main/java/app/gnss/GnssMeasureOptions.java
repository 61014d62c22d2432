/*
 * Serializable LayoutConfig subtype that adds no state and passes all ten constructor arguments
 * unchanged to its superclass.
 */
package app.gnss;

import java.io.Serializable;

import app.model2.LayoutConfig;

public class GnssMeasureOptions extends LayoutConfig implements Serializable {

    public GnssMeasureOptions(int i, int i2, float f, boolean z, float f2, float f3, boolean z2, boolean z3, boolean z4, float f4) {
        super(i, i2, f, z, f2, f3, z2, z3, z4, f4);
    }
}
