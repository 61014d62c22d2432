package app.location.cache2;

import scan.CellScanResult;
import cell.BluetoothRecord;
import cell.CellBase;
import app.wifi.CachedWifi;
import log.Log2;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class LocationCacheUtil {
    public static RecordComparator comparator = new RecordComparator();
    public static class RecordComparator implements Comparator {
        public RecordComparator() {}
        @Override public int compare(Object lhs, Object rhs) { return compare((CellBase)lhs, (CellBase)rhs); }
        public int compare(CellBase o1, CellBase o2) { return Long.compare(o1.getLac(), o2.getLac()); }
    }

    public static void fillCellSummary(CellScanResult scanResult, CellSummary summary) {
        CachedWifi main = scanResult.connectedWifi;
        if (main != null) {
            summary.mainCellId = main.bssid;
        }
        int size = scanResult.wifis.size();
        for (int i = 0; i < size; i++) {
            CachedWifi item = (CachedWifi) scanResult.wifis.get(i);
            if (item != null && item.bssid != 0L) {
                summary.allCellIds.add(item.bssid);
            }
        }
        if (summary.mainCellId != 0L) {
            summary.allCellIds.add(summary.mainCellId);
        }
    }

    public static void fillCellRecords(CellScanResult scanResult, LocationCacheSet locationCacheSet) {
        if (scanResult != null && scanResult.cells.size() > 0) {
            try {
                Collections.sort(scanResult.cells, comparator);
                LocationCacheSet.CellId cellId;
                for (Iterator it = scanResult.cells.iterator(); it.hasNext(); ) {
                    CellBase cell = (CellBase) it.next();
                    cellId = toCellId(scanResult.mainCell, cell);
                    if (cellId != null) {
                        locationCacheSet.cells.add(cellId);
                        if (cellId.signal == 1) {
                            locationCacheSet.cellId = cellId;
                        }
                    }
                }
            } catch (Exception e) {
                Log2.errorWithThrowable("LocationCacheUtil", e);
            }
        }
    }

    public static LocationCacheSet.CellId toCellId(CellBase mainCell, CellBase one) {
        LocationCacheSet.CellId id = null;
        if (one != null) {
            id = new LocationCacheSet.CellId();
            id.mcc = one.getMcc();
            id.mnc = one.getMnc();
            id.cid = one.getCid();
            id.lac = one.getLac();

            if (one instanceof BluetoothRecord) {
                id.mnc = ((BluetoothRecord) one).systemId;
            }
            id.signal = (null == mainCell) || !mainCell.getKey().equals(one.getKey()) ? 0 : 1;
        }
        return id;
    }

    public static boolean isSameCell(CellBase orig1, CellBase orig2) {
        if (orig1 == orig2) {
            return true;
        } else if (orig1 == null || orig2 == null) {
            return false;
        }

        if (orig1.getKey() == null) {
            return false;
        } else {
            return orig1.getKey().equals(orig2.getKey());
        }
    }

    public static boolean isSimilarCells(CellScanResult orig, CellScanResult recache, double percent) {
        if (orig == recache) {
            return true;
        }
        int[] cnt = new int[1];
        long[] ids2 = collectCellIds(orig, cnt);
        int c2 = cnt[0];

        long[] ids1 = collectCellIds(recache, cnt);
        int c1 = cnt[0];
        if (c1 == 0 && c2 == 0) {
            return true;
        }

        int all = c1 + c2;
        int same = 0;
        if (ids2 != null && ids1 != null) {
            for (int i = 0; i < c2; i++) {
                long id2 = ids2[i];
                for (int j = 0; j < c1; j++) {
                    if (id2 == ids1[j]) { same++; break; }
                }
            }
        }

        return same * 2 >= (all * percent);
    }

    public static long[] collectCellIds(CellScanResult orig, int[] cnt) {
        int i = 0;
        long mainId = 0;
        CachedWifi main = orig.connectedWifi;
        if (main != null && main.bssid != 0L) {
            mainId = orig.connectedWifi.bssid;
        }

        long[] ids = null;
        int sz2 = orig.wifis.size();
        if (sz2 > 0) {
            int index = 0;
            if (mainId != 0) {
                ids = new long[orig.wifis.size() + 1];
                ids[index++] = mainId;
            } else {
                ids = new long[orig.wifis.size()];
            }

            Iterator it = orig.wifis.iterator();
            while (it.hasNext()) {
                CachedWifi item = (CachedWifi)it.next();
                if (item != null && item.bssid != 0L) {
                    if (item.bssid != mainId) {
                        ids[index++] = item.bssid;
                    }
                }
            }
            i = index;
        } else if (mainId != 0) {
            ids = new long[1];
            ids[0] = mainId;
            i = 1;
        }
        cnt[0] = i;
        return ids;
    }

    public static double[] computeIntSetSimilarity(Set set1, Set set2) {
        double[] res = new double[]{0, 0, 0};
        HashSet union = new HashSet();
        union.addAll(set1);
        union.addAll(set2);
        if (union.size() == 0) {
            return res;
        }

        double[] b1 = new double[union.size()];
        double[] b2 = new double[union.size()];
        int index = 0;
        // Set 0 和 1 表示数据
        for (Integer o : (HashSet<Integer>) union) {
            b1[index] = (set1.contains(o)) ? 1 : 0;
            b2[index] = (set2.contains(o)) ? 1 : 0;
            index++;
        }
        return computeVectorSimilarity(b1, b2);
    }

    public static double[] computeLongSetSimilarity(HashSet set1, HashSet set2) {
        double[] res = new double[]{0, 0, 0};
        HashSet union = new HashSet();
        union.addAll(set1);
        union.addAll(set2);
        if (union.size() == 0) {
            return res;
        }

        double[] b1 = new double[union.size()];
        double[] b2 = new double[union.size()];
        int index = 0;
        // Set 0 和 1 表示数据
        for (Long o : (HashSet<Long>) union) {
            b1[index] = (set1.contains(o)) ? 1 : 0;
            b2[index] = (set2.contains(o)) ? 1 : 0;
            index++;
        }
        return computeVectorSimilarity(b1, b2);
    }

    public static double[] computeVectorSimilarity(double[] b1, double[] b2) {
        double[] res = new double[]{0, 0, 0};
        double sum = 0;
        double normB1 = 0;
        double normB2 = 0;
        int count2 = 0;
        int count = 0;
        for (int i = 0; i < b1.length; i++) {
            normB1 += b1[i] * b1[i];
            normB2 += b2[i] * b2[i];
            sum += b1[i] * b2[i];
            if (b2[i] == 1) {
                count2++;
                if (b1[i] == 1) {
                    count++;
                }
            }
        }
        if (count2 == 0) {
            return res;
        }

        double cos = (sum) / (Math.sqrt(normB1) * Math.sqrt(normB2));
        res[0] = cos;
        res[1] = count * 1.0 / count2;
        res[2] = count;

        for (int i = 0; i < 2; i++) {
            if (res[i] > 1) {
                res[i] = 1;
            }
            res[i] = Math.round(res[i] * 100d) / 100d;
        }
        return res;
    }

    public static boolean hasEnoughOverlap(HashSet lastCellIds, HashSet cellIds) {
        int c2 = lastCellIds.size();
        int c22 = 0;
        int same = 0;
        if (!cellIds.isEmpty()) {
            c22 = cellIds.size();
            for (Long cid : (HashSet<Long>) cellIds) {
                if (lastCellIds.contains(cid)) {
                    same++;
                }
            }
        }
        int c = c2 + c22;

        if (c2 == 0 && c22 == 0) {
            return true;
        }

        return same * 2 >= (c * 0.618);
    }

    public static boolean isSameLocation(CellScanResult cache1, CellScanResult cache2) {
        if (cache1 == cache2) {
            return true;
        }

        if (!isSameCell(cache1.mainCell, cache2.mainCell)) {
            return false;
        }
        return isSameCellList(cache1.cells, cache2.cells, true);
    }

    public static boolean isSameCellList(List left, List right, boolean ignoreUnvalidate) {
        if (left == right) {
            return true;
        } else if (left == null || right == null) {
            return false;
        } else if (left.size() != right.size()) {
            return false;
        }
        int loopCnt = left.size();
        for (int i = 0; i < loopCnt; i++) {
            if (ignoreUnvalidate && !((CellBase) left.get(i)).isValid()) {
                continue;
            }
            if (!isSameCell((CellBase) left.get(i), (CellBase) right.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSameNonZeroId(long id1, long id2) {
        if (0 != id1 && id1 == id2) {
            return true;
        }
        return false;
    }

}
