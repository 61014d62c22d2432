/*
 * Callback interface for first-fix duration, satellite summaries, and start and stop notices.
 */
package location3;

import java.util.List;

/**
 * GNSS 状态监听器接口
 */
public interface GnssStatusListener {
    void onFirstFix(int duration);

    void onSatelliteChanged(int satelliteCount, float averageSNR, List satelliteList);

    void onStarted();
    
    void onStopped();
}
