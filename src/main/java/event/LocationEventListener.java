package event;

import location.ExtendedLocation;
import scan.CellScanResult;

/** Receives network fixes of one source type (16 cell, 32 Wi-Fi) with the scan they came from. */
public abstract class LocationEventListener {
    public final int type;

    public LocationEventListener(int type) {
        this.type = type;
    }

    public abstract void onEvent(ExtendedLocation extendedLocation, CellScanResult cellScanResult);
}
