package queue;

import location.util.LocationFormatter;
import log.Log2;
import cell.BeaconRecord;
import cell.BluetoothRecord;
import cell.CellBase;
import cell.CellRecord;
import cell.ExtendedRecord;
import cell.GsmCell;

import java.util.Comparator;

public abstract class RequestOrdering {
    public static RequestComparator comparator = new RequestComparator();

    /* Orders newest first, then by higher normalized signal, then by higher type rank. */
    public static class RequestComparator implements Comparator<CellBase> {
        public RequestComparator() {
        }

        @Override // java.util.Comparator
        public int compare(CellBase cellBase, CellBase cellBase2) {
            return compareRequests(cellBase, cellBase2);
        }

        public int compareRequests(CellBase cellBase, CellBase cellBase2) {
            // Arguments are swapped so later timestamps sort first.
            int result = Long.compare(cellBase2.timeStamp, cellBase.timeStamp);
            if (result == 0) {
                // Higher signal sorts first after mapping 99 to -999, so -70 comes before 99.
                result = Integer.compare(RequestOrdering.normalizeCode(cellBase2.dbm), RequestOrdering.normalizeCode(cellBase.dbm));
            }
            // Higher rank first: ExtendedRecord 5, CellRecord 4, BeaconRecord 3, GsmCell 2,
            // BluetoothRecord 1, others 0.
            return result == 0 ? Integer.compare(RequestOrdering.priorityOf(cellBase2), RequestOrdering.priorityOf(cellBase)) : result;
        }
    }

    public static int priorityOf(CellBase cellBase) {
        return typePriority(cellBase);
    }

    /**
     * The first matching instanceof wins, so the order of these checks sets the rank.
     */
    public static int typePriority(CellBase cellBase) {
        if (cellBase instanceof BeaconRecord) {
            return 3;
        }
        if (cellBase instanceof CellRecord) {
            return 4;
        }
        if (cellBase instanceof BluetoothRecord) {
            return 1;
        }
        if (cellBase instanceof GsmCell) {
            return 2;
        }
        return cellBase instanceof ExtendedRecord ? 5 : 0;
    }

    /**
     * Returns -1 for empty text or when the codec throws, so a decoded -1 looks the same.
     */
    public static long parseLongSafely(String text) {
        if (!LocationFormatter.isEmpty(text)) {
            try {
                return Long.parseLong(text);
            } catch (Throwable e) {
                Log2.logError(e);
            }
        }
        return -1L;
    }

    /**
     * Any codec failure is logged and gives -1.
     */
    public static long toLongViaString(long value) {
        String text = String.valueOf(value);
        try {
            return Long.parseLong(text);
        } catch (Throwable e) {
            Log2.logError(e);
            return -1L;
        }
    }

    public static int normalizeCode(int i) {
        return mapSentinelCode(i);
    }

    // 99 marks an unknown value and is sorted below every real one.
    public static int mapSentinelCode(int i) {
        return i == 99 ? -999 : i;
    }
}
