/*
 * Turns raw cell scans into a CellScanResult and judges whether results are usable. buildResult
 * stamps the time and carrier and filters each scanned record by type. It then picks a main cell,
 * fills that cell's missing lac and cid from a matching neighbour, sorts the kept records by
 * timestamp with the shared TimeComparator, and records them in RecordStore. isResultValid decides
 * whether a result holds enough cell or wifi data, and the other helpers read environment
 * switches.
 */
package location;

import cell.BeaconRecord;
import cell.BluetoothRecord;
import cell.CellBase;
import cell.CellRecord;
import cell.ExtendedRecord;
import cell.GsmCell;
import location.util.LocationFormatter;
import app.device.AppContext;
import app.request.SdkState;
import scan.CellScanResult;
import records.RecordStore;
import app.wifi.CachedWifi;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 扫描结果过滤处理
 */
public abstract class LocationFilter
{
    /**
     * Stateless, so one shared instance serves every sort.
     */
    public static TimeComparator comparator = new TimeComparator();

    public static boolean isTrackingEnabled()
    {
        return AppContext.getEnvironment().isBackgroundTrackingEnabled();
    }

    public static boolean isNavigationEnabled()
    {
        return AppContext.getEnvironment().isNavigationEnabled();
    }

    public static boolean isShortRange(int range)
    {
        // Channel numbers 0 through 32767 count as usable; -1 and 40000 do not.
        return range >= 0 && range <= 0x7FFF;
    }

    /**
     * 过滤扫描结果并选出主基站
     * <p>
     * 返回此次 scanResult 有效值
     *
     * @param scanResult
     */
    public static CellScanResult buildResult(List<CellBase> scanResult, CellScanResult lastResult)
    {
        CellScanResult result = new CellScanResult();
        result.time = AppContext.getClock().currentTimeMillis();
        String carrier = AppContext.getEnvironment().getTelephonyInfo().getNetworkOperator();
        // An empty operator string leaves carrier at its default.
        if (!LocationFormatter.isEmpty(carrier))
        {
            result.carrier = carrier;
        }

        if (scanResult != null)
        {
            for (CellBase cellBase : scanResult)
            {
                if (cellBase == null) continue;

                // Registered valid records are kept without channel checks. Every other record
                // goes through the type branches, whether registered or not.
                if (cellBase.registered && cellBase.isValid())
                {
                    //纠正信号强度
                    if (cellBase.dbm == Integer.MAX_VALUE && lastResult != null
                            && lastResult.mainCell != null && lastResult.mainCell.registered
                            && lastResult.mainCell.dbm != Integer.MAX_VALUE)
                    {
                        // An unknown strength (Integer.MAX_VALUE) is taken from the previous
                        // scan's registered main cell when that cell has a real value.
                        cellBase.dbm = lastResult.mainCell.dbm;
                    }
                } else if (cellBase instanceof GsmCell)
                {
                    GsmCell gsmCell = (GsmCell) cellBase;
                    if (gsmCell.isValid() || isShortRange(gsmCell.arfcn))
                    {
                        // A valid record with an out-of-range channel is pinned to 0x7FFF; for
                        // example, -5 becomes 32767.
                        gsmCell.arfcn = gsmCell.arfcn >= 0 && gsmCell.arfcn <= 0x7FFF ? gsmCell.arfcn : 0x7FFF;
                    } else
                    {
                        continue;
                    }
                } else if (cellBase instanceof BluetoothRecord)
                {
                    if (!cellBase.isValid())
                    {
                        //missing data should be ignored
                        continue;
                    }
                } else if (cellBase instanceof BeaconRecord)
                {
                    BeaconRecord beaconRecord = (BeaconRecord) cellBase;
                    if (beaconRecord.isValid() || isShortRange(beaconRecord.uarfcn))
                    {
                        beaconRecord.uarfcn = beaconRecord.uarfcn >= 0 && beaconRecord.uarfcn <= 0x7FFF
                                ? beaconRecord.uarfcn : 0x7FFF;
                        if (!beaconRecord.isValid())
                        {
                            // A record kept only for its channel gets cell id -1.
                            beaconRecord.cid = -1;
                        }
                    } else
                    {
                        continue;
                    }
                } else if (cellBase instanceof CellRecord)
                {
                    CellRecord cellRecord = (CellRecord) cellBase;
                    if (cellRecord.isValid() || isShortRange(cellRecord.earfcn))
                    {
                        cellRecord.earfcn = cellRecord.earfcn >= 0 && cellRecord.earfcn <= 0x7FFF
                                ? cellRecord.earfcn : 0x7FFF;
                        if (!cellRecord.isValid())
                        {
                            // A record kept only for its channel gets ci -1, as in the beacon
                            // branch.
                            cellRecord.ci = -1;
                        }
                    } else
                    {
                        continue;
                    }
                } else if (cellBase instanceof ExtendedRecord)
                {
                    ExtendedRecord extendedRecord = (ExtendedRecord) cellBase;
                    // Kept if it is valid or its channel is usable; nrarfcn is not clamped.
                    if (!extendedRecord.isValid() && !isShortRange(extendedRecord.nrarfcn))
                    {
                        continue;
                    }
                } else
                {
                    // Records of any other type are dropped.
                    continue;
                }
                result.cells.add(cellBase);
            }
        }

        // Scans the kept registered records. The first valid one wins and ends the loop. Otherwise
        // the highest level seen wins: ExtendedRecord 5, GsmCell 4, CellRecord 3, BeaconRecord 2,
        // BluetoothRecord 1, and among equal levels the earliest stays. For example, a registered
        // invalid beacon followed by a registered invalid GSM record gives the GSM record.
        int level = 0;
        for (CellBase cellBase : (List<CellBase>) result.cells)
        {
            if (!cellBase.registered) continue;

            if (cellBase.isValid())
            {
                result.mainCell = cellBase;
                break;
            }

            if (cellBase instanceof BluetoothRecord && level < 1)
            {
                result.mainCell = cellBase;
                level = 1;
            }
            if (cellBase instanceof BeaconRecord && level < 2)
            {
                result.mainCell = cellBase;
                level = 2;
            }
            if (cellBase instanceof CellRecord && level < 3)
            {
                result.mainCell = cellBase;
                level = 3;
            }
            if (cellBase instanceof GsmCell && level < 4)
            {
                result.mainCell = cellBase;
                level = 4;
            }
            if (cellBase instanceof ExtendedRecord && level < 5)
            {
                result.mainCell = cellBase;
                level = 5;
            }
        }

        if (result.mainCell != null)
        {
            //主基站没有 lac/ci 时候
            if (result.mainCell.getLac() == 0xFFFF && result.mainCell.getCid() == 0xFFFF && result.mainCell.registered
                    && !(result.mainCell instanceof BluetoothRecord))
            {
                // Takes lac and cid from the first unregistered, non-Bluetooth record of exactly
                // the same class with the same timestamp.
                for (CellBase cellBase : (List<CellBase>) result.cells)
                {
                    if (cellBase.registered || cellBase instanceof BluetoothRecord) continue;

                    if (cellBase.getClass() == result.mainCell.getClass()
                            && cellBase.timeStamp == result.mainCell.timeStamp)
                    {
                        result.mainCell.setLac(cellBase.getLac());
                        result.mainCell.setCid(cellBase.getCid());
                        break;
                    }
                }
            }
        }

        // Sorting after selection leaves mainCell as chosen. With a null scan, an empty list is
        // still recorded.
        Collections.sort(result.cells, comparator);
        RecordStore.getInstance().recordCellList(result.cells);
        return result;
    }

    /**
     * 权限和功能条件，是否允许离线定位
     *
     * @return
     */
    public static boolean isOfflineAllowed()
    {
        return AppContext.getEnvironment().isFrequentMode() || SdkState.isDebug();
    }

    /**
     * 是否是有效的，可以用来上传
     *
     * @param result
     * @return
     */
    public static boolean isResultValid(CellScanResult result)
    {
        // Usable with a main cell, at least two wifis, or exactly one wifi plus a connected wifi
        // whose positive bssid differs from it. For example, a single scanned wifi equal to the
        // connected one fails.
        if (result.mainCell != null) return true;
        if (result.wifis.size() >= 2) return true;
        return result.connectedWifi != null && result.connectedWifi.bssid > 0
                && result.wifis.size() == 1
                && result.connectedWifi.bssid != ((CachedWifi) result.wifis.get(0)).bssid;
    }

    public static class TimeComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            return compareByTime((CellBase) o1, (CellBase) o2);
        }

        public int compareByTime(CellBase cell1, CellBase cell2)
        {
            // Sorts ascending by timeStamp; Long.compare avoids the overflow that subtracting two
            // longs could give.
            return Long.compare(cell1.timeStamp, cell2.timeStamp);
        }
    }
}
