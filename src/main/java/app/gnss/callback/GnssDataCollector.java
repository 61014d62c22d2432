/*
 * Relays GNSS clock and status updates from the navigation service to registered listeners through
 * the inherited registry. onChanged starts the service request when listeners appear and stops it
 * when none remain. Clock updates are rate-limited, kept in pendingData for getRecentData, and
 * dispatched as event type 1, while status goes out as event type 2.
 */
package app.gnss.callback;

import app.callback.CallbackEntry;
import app.callback.CallbackRegistry;
import app.cloud.BasicCloudConfig;
import app.service.NavigationServiceHolder;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import app.device.AppContext;
import threading.LooperHandleApi;
import location3.GnssClockListener;

import java.util.List;

public class GnssDataCollector extends CallbackRegistry implements location3.GnssClockListener {
  public long lastDeliveryTime;
  public long minIntervalMs = 500L;
  public Object[] pendingData = new Object[2];

  public GnssDataCollector() {
  }

  @Override
  public CallbackEntry createEntry(Object target, LooperHandleApi looper) {
    return newCallback((GnssClockListener)target, looper);
  }

  @Override
  public void onChanged() {
    if (count() > 0) {
      if (!active) {
        BasicCloudConfig config = BasicCloudConfig.get();
        // The interval is re-read from cloud config each time the request starts, falling back to
        // 500 ms.
        minIntervalMs = config.getInt("maxrgminter", 500);
        active = NavigationServiceHolder.getInstance().onRequestStarted(this, AppContext.getLooper());
      }
    } else if (count() == 0) {
      if (active) {
        active = false;
        NavigationServiceHolder.getInstance().isSessionActive(this);
      }
    }
  }

  @Override
  public void onGnssClockChanged(List clocks, AmapGnssClock clock) {
    long now = AppContext.getClock().elapsedRealtime();
    // Drops updates that arrive sooner than the configured minimum interval.
    if (minIntervalMs > 0L && lastDeliveryTime > 0L) {
      // A zero lastDeliveryTime lets the first update through, and a non-positive interval turns
      // the check off; e.g. at 500 ms, a last delivery at 1000 and an update at 1300 give 300, so
      // the update is dropped.
      long elapsed = now - lastDeliveryTime;
      if (elapsed < minIntervalMs) {
        return;
      }
    }
    pendingData[0] = clocks;
    pendingData[1] = clock;
    lastDeliveryTime = now;
    // A fresh array is dispatched so listeners do not see pendingData overwritten by later
    // updates.
    Object[] payload = new Object[] {clocks, clock};
    dispatchStatus(1, payload);
  }

  public CallbackEntry newCallback(GnssClockListener listener, LooperHandleApi looper) {
    return new GnssMessageHandler(listener, looper);
  }

  // Returns the last delivered data only while it is at most five seconds old.
  public Object[] getRecentData() {
    long now = AppContext.getClock().elapsedRealtime();
    if (now - lastDeliveryTime > 5000L) {
      return null;
    }
    // This is the shared array itself, which the next accepted update overwrites.
    return pendingData;
  }

  @Override
  public void onGnssStatus(int status) {
    dispatchStatus(2, status);
  }
}
