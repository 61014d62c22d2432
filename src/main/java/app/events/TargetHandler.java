/*
 * Single-method callback that is handed a Target through onTargetReady.
 */
package app.events;

import app.target.Target;

public interface TargetHandler {
    void onTargetReady(Target target);
}
