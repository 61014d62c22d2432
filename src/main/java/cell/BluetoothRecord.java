package cell;

/** A CDMA cell (base station id and position). */
public class BluetoothRecord extends CellBase {
    public int latitude;
    public int longitude;
    public int systemId;
    public int networkId;
    public int baseStationId;

    public BluetoothRecord(boolean registered, boolean newApi) {
        super(registered, newApi);
    }
}
