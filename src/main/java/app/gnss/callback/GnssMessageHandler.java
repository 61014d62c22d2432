/*
 * Delivers collector events to one GnssClockListener: event type 1 unpacks a two-element array
 * into the clock list and clock, and event type 2 forwards the status value.
 */
package app.gnss.callback;

import app.callback.CallbackEntry;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import threading.LooperHandleApi;
import location3.GnssClockListener;
import log.Log2;

import java.util.List;

public class GnssMessageHandler  extends CallbackEntry {
  public GnssMessageHandler(GnssClockListener target, LooperHandleApi looper) {
    super(target, looper);
  }

  @Override
  public void onEvent(int eventType, int status, int code, Object data) {
    if (eventType == 1) {
      if (data != null) {
        // Bad casts, and exceptions thrown by the listener itself, are logged instead of
        // propagating.
        try {
          Object[] dataArray = (Object[])data;
          Object clocks = dataArray[0];
          List clockList = (List)clocks;
          Object clockValue = dataArray[1];
          AmapGnssClock gnssClock = (AmapGnssClock)clockValue;
          ( (GnssClockListener)getTarget()).onGnssClockChanged(clockList, gnssClock);
        } catch (Exception error) {
          Log2.logError(error);
        }
      }
    } else if (eventType == 2) {
      ( (GnssClockListener)getTarget()).onGnssStatus(status);
    }
  }
}
