/*
 * Draws one cell onto a canvas, using a flag for error state.
 */
package patternlock;

import android.graphics.Canvas;

public interface CellRenderer {
    void draw(Canvas canvas, CellBean cellBean, boolean isError);
}
