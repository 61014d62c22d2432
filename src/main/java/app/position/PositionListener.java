package app.position;

import app.gnss.GnssFix;

/** Receives the fixes a PositionSource computes. */
public interface PositionListener {
    void onFix(GnssFix fix);
}
