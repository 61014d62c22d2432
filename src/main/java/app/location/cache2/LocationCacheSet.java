package app.location.cache2;

import java.util.ArrayList;
import java.util.Objects;

public class LocationCacheSet {
    public byte type;
    public boolean useCellId = false;
    public LocationCacheSet.CellId cellId;
    public ArrayList<LocationCacheSet.CellId> cells = new ArrayList();

    public LocationCacheSet(boolean useCellId) {
        this.useCellId = useCellId;
    }

    @Override
    public String toString() {
        return cells.toString() + "#" + this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || !(other instanceof LocationCacheSet)) {
            return false;
        }

        LocationCacheSet o = (LocationCacheSet) other;
        if (type != o.type) {
            return false;
        } else if (!Objects.equals(cells, o.cells)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = type;
        if (useCellId) {
            if (cellId == null) {
                return result;
            }
            return 31 * result + cellId.hashCode();
        } else {
            if (cells == null) {
                return result;
            }
            return 31 * result + cells.hashCode();
        }
    }

    public boolean hasType() {
        return this.type > 0;
    }

    public static class CellId  {
        public int mcc;
        public int mnc;
        public long cid;
        public long lac;
        public int signal;

        @Override
        public String toString() {
            return mcc + "," + mnc + "," + cid + "," + lac;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other == null || !(other instanceof CellId) ) {
                return false;
            }
            CellId o = (CellId) other;
            if (mcc != o.mcc) {
                return false;
            } else if (mnc != o.mnc) {
                return false;
            } else if (cid != o.cid) {
                return false;
            } else if (lac != o.lac) {
                return false;
            } else if (signal != o.signal) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = mcc;
            result = 31 * result + mnc;
            result = 31 * result + (int) cid;
            result = 31 * result + (int) lac;
            result = 31 * result + signal;
            return result;
        }
    }
}
