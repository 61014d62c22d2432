/*
 * Contract that NlpScheduler fulfils: it exposes the current timeout, interval and sensor flags,
 * and it receives each location result and periodic tick.
 */
package app.location2;

import location.ExtendedLocation;
import app.location3.LocationRequest;
import scan.CellScanResult;

public interface LocationScheduler {
   long getTimeout();

   int getInterval();

   int getFlags();

   void onLocation(LocationRequest request, ExtendedLocation location, CellScanResult scanResult);

   void onTick();
}
