package app.location2;

import app.callback.CallbackEntry;
import event.LocationEventListener;
import location.ExtendedLocation;
import scan.CellScanResult;
import threading.LooperHandleApi;

/** Hands a network fix and its scan (status 1 of NlpScheduler) to one target on the target's looper. */
public class NlEventHandler extends CallbackEntry<LocationEventListener> {
   public NlEventHandler(LocationEventListener target, LooperHandleApi looper) {
      super(target, looper);
   }

   @Override
   public void onEvent(int what, int arg1, int arg2, Object obj) {
      if (what == 1) {
         Object[] result = (Object[]) obj;
         getTarget().setLastTime(app.device.AppContext.getClock().now());
         getTarget().onEvent((ExtendedLocation) result[0], (CellScanResult) result[1]);
      }
   }
}
