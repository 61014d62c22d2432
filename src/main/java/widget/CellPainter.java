/*
 * A DiscernStage whose start hook does nothing. Its constructor only forwards to the superclass.
 */
package widget;

import threading.LooperHandleApi;
import app.welrenex.DiscernStage;

public class CellPainter extends DiscernStage {
    public CellPainter(LooperHandleApi context, int id, int mode) {
        super(context, id, mode);
    }

    @Override
    public void onStart() {}
}
