/*
 * Draws the links between cells from two cell lists and an error flag.
 */
package patternlock;

import android.graphics.Canvas;

import java.util.List;

public interface ConnectionRenderer {
    void draw(Canvas canvas, List<CellBean> list, List<CellBean> otherList, boolean isError);
}
