package app.location2;

import app.geo.ExtendedLocation;
import app.location3.LocationRequest;
import app.scan.CellScanResult;

/**
 * Implemented by NlpScheduler; onTick reschedules its periodic refresh.
 */
public interface LocationScheduler {
   long getTimeout();

   int getInterval();

   int getFlags();

   void onLocation(LocationRequest request, ExtendedLocation location, CellScanResult scanResult);

   void onTick();
}
