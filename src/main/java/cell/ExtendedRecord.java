package cell;

/** A 5G NR cell. */
public class ExtendedRecord extends CellBase {
    public int tac;
    public int pci;
    public long nci;
    public int nrarfcn;
    public int ssRsrq;
    public int ssSinr;

    public ExtendedRecord(boolean registered) {
        super(registered, true);
    }

    @Override
    public long getLac() {
        return tac;
    }

    @Override
    public long getCid() {
        return nci;
    }

    @Override
    public void setLac(long lac) {
        this.tac = (int) lac;
    }

    @Override
    public void setCid(long cid) {
        this.nci = cid;
    }
}
