/*
 * Draws extra content over a single cell onto the given canvas.
 */
package patternlock;

import android.graphics.Canvas;

public interface CellOverlay {
    void draw(Canvas canvas, CellBean cellBean);
}
