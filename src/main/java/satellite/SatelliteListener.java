/*
 * Callback receiving a mode, a score and a raw satellite list on satellite changes.
 */
package satellite;

import java.util.List;

public interface SatelliteListener
{
    void onSatelliteChanged(int mode, float score, List satellites);
}
