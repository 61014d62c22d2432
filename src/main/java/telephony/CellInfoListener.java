package telephony;

import java.util.List;

/** Told about the cells the radio sees (registered with app.signal.CellInfoSource). */
public interface CellInfoListener {
    /** Signal levels of the serving GSM, CDMA and LTE cells. */
    void onDeviceEvent(int primary, int secondary, int tertiary);

    /** A fresh list of cell records (cell.CellBase) from the radio. */
    void onDevicesFound(List cellList);

    void onScanComplete();
}
