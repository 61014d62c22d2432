package cell;

/** An LTE cell. */
public class CellRecord extends CellBase {
    public int tac;
    public int ci;
    public int pci;
    public int earfcn;
    public int timingAdvance;
    public int rsrp;
    public int rsrq;
    public int rssnr;

    public CellRecord(boolean registered) {
        super(registered, true);
    }

    @Override
    public long getLac() {
        return tac;
    }

    @Override
    public long getCid() {
        return ci;
    }

    @Override
    public void setLac(long lac) {
        this.tac = (int) lac;
    }

    @Override
    public void setCid(long cid) {
        this.ci = (int) cid;
    }
}
