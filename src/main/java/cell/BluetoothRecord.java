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

    @Override
    public long getLac() {
        return networkId;
    }

    @Override
    public long getCid() {
        return baseStationId;
    }

    /** CDMA has no MNC: the system id stands in its place. */
    @Override
    public int getMnc() {
        return systemId;
    }

    @Override
    public void setLac(long lac) {
        this.networkId = (int) lac;
    }

    @Override
    public void setCid(long cid) {
        this.baseStationId = (int) cid;
    }
}
