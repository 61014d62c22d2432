package stages;

import app.welrenex.DiscernStage;
import threading.LooperHandleApi;

/**
 * A discern stage named by the "VALoc" config. Stand-in: the stage's own sensing is not part of
 * this tree, so starting it does nothing, like widget.CellPainter.
 */
public class AltitudeStage extends DiscernStage {
    public AltitudeStage(LooperHandleApi looper, int stageType, int stageId) {
        super(looper, stageType, stageId);
    }

    @Override
    public void onStart() {
    }
}
