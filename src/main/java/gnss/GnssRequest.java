/*
 * Carries one GNSS request to the drift and fix processors: the measurement epochs, reference and
 * cached locations, mode, timing values, extra samples and the callback that receives the result.
 * It does no validation or copying, and each setter stores the given reference as it is.
 */
package gnss;

import app.gnss2.GnssMeasurementsEvent2;
import app.model.TimedSample;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.List;

public class GnssRequest {
  /**
   * Passed to FeatureExtractor.buildFeatureVector when feature block 1 is enabled; setThresholds
   * replaces the whole array.
   */
  public double[] thresholds = new double[]{-0.75, 30.0};
  public List<GnssMeasurementsEvent2> epochs;
  public int mode;
  public boolean valid;
  public long startTime;
  public long timestamp;
  public String sourceId;
  public AmapLocation location;
  public SoftResultListener callback;
  public List<TimedSample> satelliteList;
  public long gpsTime;
  public long endTime;
  /**
   * Starts empty so a fix upload encodes no samples by default; setExtras(null) would make that
   * encoding throw and the upload be skipped.
   */
  public List<TimedSample> extras = new ArrayList<>();
  public AmapLocation cachedLocation;

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }

  public double[] getThresholds() {
    return thresholds;
  }

  public long getStartTime() {
    return startTime;
  }

  public void setThresholds(double[] thresholds) {
    this.thresholds = thresholds;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public String getSourceId() {
    return sourceId;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setExtras(List<TimedSample> extras) {
    this.extras = extras;
  }

  public void setEpochs(List<GnssMeasurementsEvent2> epochs) {
    this.epochs = epochs;
  }

  public List<GnssMeasurementsEvent2> getEpochs() {
    return epochs;
  }

  public List<TimedSample> getSatelliteList() {
    return satelliteList;
  }

  public int getMode() {
    return mode;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setLocation(AmapLocation location) {
    this.location = location;
  }

  public SoftResultListener getCallback() {
    return callback;
  }

  public AmapLocation getCachedLocation() {
    return cachedLocation;
  }

  public void setValid(boolean valid) {
    this.valid = valid;
  }

  public void setCallback(SoftResultListener callback) {
    this.callback = callback;
  }

  /**
   * Sets the sample list and both times in one call so they always come from the same source.
   */
  public void setSatelliteData(List<TimedSample> satelliteList, long gpsTime, long endTime) {
    this.satelliteList = satelliteList;
    this.gpsTime = gpsTime;
    this.endTime = endTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public AmapLocation getLocation() {
    return location;
  }

  public void setCachedLocation(AmapLocation location) {
    this.cachedLocation = location;
  }

  public List<TimedSample> getExtras() {
    return extras;
  }

  public long getGpsTime() {
    return gpsTime;
  }

  public boolean isValid() {
    return valid;
  }
}
