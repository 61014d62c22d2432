package app.engine;

import com.amap.location.support.bean.gnss.AmapGnssClock;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the SDK's native indoor/outdoor (IOD) model engine (not a served package). It holds
 * no model: initModel accepts a model directory that exists, the evaluations leave scene and
 * confidence at -1 (no result) and the reports are dropped, so that the IOD discerners run.
 */
public class IodEngine {
    public int initModel(String modelDir, double[] params) {
        return modelDir != null && new File(modelDir).isDirectory() ? 1 : -1;
    }

    public void evaluateStatus(List satellites, long now, int[] sceneAndConfidence) {
    }

    public void evaluateMeasurements(List measurements, AmapGnssClock clock, long now, double lat, double lng, double alt, int[] sceneAndConfidence) {
    }

    /** Navigation (ephemeris) file load: 1 when the file is there, else 0. */
    public int loadNavFile(String file) {
        return file != null && new File(file).isFile() ? 1 : 0;
    }

    public void reportResult(long time, int scene, int confidence) {
    }

    public void updateLocation(long utcTime, long now, double lat, double lng, double alt, float speed, float bearing, float accuracy) {
    }
}
