package cell;

/** A WCDMA cell. */
public class BeaconRecord extends CellBase {
    public int lac;
    public int cid;
    public int psc;
    public int uarfcn;

    public BeaconRecord(boolean registered, boolean newApi) {
        super(registered, newApi);
    }

    @Override
    public long getLac() {
        return lac;
    }

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public void setLac(long lac) {
        this.lac = (int) lac;
    }

    @Override
    public void setCid(long cid) {
        this.cid = (int) cid;
    }
}
