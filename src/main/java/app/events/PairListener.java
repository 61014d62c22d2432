/*
 * Callback that receives a Target together with an origin Position and a goal Position.
 */
package app.events;

import app.position.Position;
import app.target.Target;

public interface PairListener {
    void notifyPair(Target target, Position origin, Position goal);
}
