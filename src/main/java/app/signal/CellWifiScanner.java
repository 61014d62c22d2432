/*
 * Converts Android telephony and Wi-Fi objects into the app's own record types, stamping each with
 * AppContext's clock. Cell data arrives either as a legacy CellLocation plus SignalStrength
 * (getCellLocationInfo) or as a CellInfo list (getCellInfos). Both use splitMccMnc for operator
 * codes the source lacks. Wi-Fi data from the connected WifiInfo or from scan results becomes
 * CachedWifi entries with a long BSSID and an age in seconds. toRealTimestamp maps the varying
 * units of CellInfo timestamps onto the clock, and getNrHwTac recovers a missing NR tracking area
 * code by reflection.
 */
package app.signal;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.device.AppContext;
import cell.BeaconRecord;
import cell.BluetoothRecord;
import cell.CellBase;
import cell.CellRecord;
import cell.ExtendedRecord;
import cell.GsmCell;
import location.util.LocationFormatter;
import location.util.ManufacturerUtil;
import location.util.Reflection;
import log.Log2;
import app.wifi.CachedWifi;

public abstract class CellWifiScanner {

    /**
     * Returned when the operator string cannot be split; callers receive this shared array itself,
     * not a copy.
     */
    public static final String[] defaultMccMnc = new String[]{"65535", "65535"};

    /**
     * Builds a list with at most one entry from a legacy CellLocation: GSM locations become a
     * GsmCell and CDMA ones a BluetoothRecord. Any other or null location yields an empty list. So
     * does any Throwable, which is logged, so the result is never null.
     */
    public static List getCellLocationInfo(CellLocation cellLocation, SignalStrength signalStrength, String networkOperator) {
        List<CellBase> result = new ArrayList<>();
        try {
            // Both branches take MCC and MNC from the operator string, since CellLocation carries
            // neither; for example, "46001" gives 460 and 01.
            String[] mccMnc = splitMccMnc(networkOperator);
            CellBase info;
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                info = new GsmCell(true, false);
                info.mcc = mccMnc[0];
                info.mnc = mccMnc[1];
                GsmCell gsmInfo = (GsmCell) info;
                gsmInfo.lac = gsmCellLocation.getLac();
                gsmInfo.cid = gsmCellLocation.getCid();
                gsmInfo.psc = gsmCellLocation.getPsc();
                if (signalStrength != null) {
                    int asu = signalStrength.getGsmSignalStrength();
                    // ASU 99 means unknown and is stored as Integer.MAX_VALUE; otherwise ASU 20
                    // converts to 2*20-113 = -73 dBm.
                    info.dbm = asu == 99 ? Integer.MAX_VALUE : asuToDbm(asu);
                }
                // dbm stays unset when signalStrength is null, but the timestamp is always taken.
                info.timeStamp = AppContext.getClock().now();
            } else if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                info = new BluetoothRecord(true, false);
                info.mcc = mccMnc[0];
                info.mnc = mccMnc[1];
                BluetoothRecord cdmaInfo = (BluetoothRecord) info;
                cdmaInfo.latitude = cdmaCellLocation.getBaseStationLatitude();
                cdmaInfo.longitude = cdmaCellLocation.getBaseStationLongitude();
                cdmaInfo.systemId = cdmaCellLocation.getSystemId();
                cdmaInfo.networkId = cdmaCellLocation.getNetworkId();
                cdmaInfo.baseStationId = cdmaCellLocation.getBaseStationId();
                if (signalStrength != null) {
                    info.dbm = signalStrength.getCdmaDbm();
                }
                info.timeStamp = AppContext.getClock().now();
            } else {
                return result;
            }
            // Added only after every field is filled, so a Throwable while filling leaves the list
            // empty.
            result.add(info);
        } catch (Throwable th) {
            Log2.warnWithCause("FPSUtils", "", th);
            return result;
        }
        return result;
    }

    public static int asuToDbm(int i) {
        // Linear ASU scale: 0 gives -113 dBm and 31 gives -51 dBm.
        return (i * 2) - 113;
    }

    public static String[] splitMccMnc(String str) {
        // The first three characters are the MCC and the rest the MNC, whether two or three
        // digits. An empty string or one shorter than four characters falls back to defaultMccMnc.
        return !LocationFormatter.isEmpty(str) && str.length() >= 4 ? new String[]{str.substring(0, 3), str.substring(3)} : defaultMccMnc;
    }

    public static CachedWifi getConnectedWifi(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return null;
        }
        // A BSSID that CachedWifi.bssidToLong converts to 0 yields null, as does a null WifiInfo.
        if (0 == CachedWifi.bssidToLong(wifiInfo.getBSSID())) {
            return null;
        }
        CachedWifi wifi = new CachedWifi(true);
        wifi.frequency = wifiInfo.getFrequency();
        wifi.bssid = CachedWifi.bssidToLong(wifiInfo.getBSSID());
        wifi.rssi = wifiInfo.getRssi();
        wifi.ssid = wifiInfo.getSSID();
        wifi.timestamp = AppContext.getClock().now();
        // timestamp was just set from the same clock, so age is normally 0; the clamp below keeps
        // it from going negative.
        wifi.age = (short) ((AppContext.getClock().now() - wifi.timestamp) / 1000);
        if (wifi.age < 0) {
            wifi.age = 0;
        }
        return wifi;
    }

    /**
     * Accepts a raw list whose elements must be ScanResult. Null conversions are dropped, and null
     * input yields an empty list rather than null.
     */
    public static List convertScanResults(List scanResults) {
        ArrayList arrayList = new ArrayList<>();
        if (scanResults != null) {
            Iterator it = scanResults.iterator();
            while (it.hasNext()) {
                CachedWifi convertScanResult = convertScanResult((ScanResult) it.next());
                if (convertScanResult != null) {
                    arrayList.add(convertScanResult);
                }
            }
        }
        return arrayList;
    }

    public static CachedWifi convertScanResult(ScanResult scanResult) {
        if (scanResult == null) {
            return null;
        }
        CachedWifi wifi = new CachedWifi(false);
        wifi.bssid = CachedWifi.bssidToLong(scanResult.BSSID);
        wifi.rssi = (short) scanResult.level;
        wifi.ssid = scanResult.SSID;
        wifi.frequency = scanResult.frequency;
        // ScanResult.timestamp is microseconds since boot, so dividing by 1000 gives milliseconds.
        // The age is then the clock difference in seconds.
        wifi.timestamp = scanResult.timestamp / 1000;
        wifi.age = (short) ((AppContext.getClock().now() - wifi.timestamp) / 1000);
        // A timestamp ahead of the clock would give a negative age, which becomes 0; age is cast
        // to short before the check.
        if (wifi.age < 0) {
            wifi.age = 0;
        }
        return wifi;
    }

    /**
     * Maps each CellInfo to a record by technology: CDMA to BluetoothRecord, GSM to GsmCell, WCDMA
     * to BeaconRecord, LTE to CellRecord and, from SDK 29, NR to ExtendedRecord. Null or empty
     * input returns null, while a list with no recognised type returns an empty list, so callers
     * must handle both.
     */
    public static List getCellInfos(List list, String str) {
        List<CellBase> arrayList = new ArrayList<>();
        if (list == null) {
            return null;
        }
        try {
            if (list.size() <= 0) {
                return null;
            }
            // Only the CDMA branch uses these operator codes; the other branches read MCC and MNC
            // from the cell identity.
            String[] mccMnc = splitMccMnc(str);
            for (Object next : list) {
                // A non-CellInfo element throws here, and the catch below then returns the cells
                // gathered so far.
                CellInfo cellInfo = (CellInfo) next;
                CellBase cellBase = null;
                if (next instanceof CellInfoCdma) {
                    CellInfoCdma cellInfoCdma = (CellInfoCdma) next;
                    CellIdentityCdma cdmaIdentity = cellInfoCdma.getCellIdentity();
                    CellBase cdmaCell = new BluetoothRecord(cellInfoCdma.isRegistered(), true);
                    cdmaCell.mcc = mccMnc[0];
                    cdmaCell.mnc = mccMnc[1];
                    BluetoothRecord cdmaInfo = (BluetoothRecord) cdmaCell;
                    cdmaInfo.latitude = cdmaIdentity.getLatitude();
                    cdmaInfo.longitude = cdmaIdentity.getLongitude();
                    cdmaInfo.systemId = cdmaIdentity.getSystemId();
                    cdmaInfo.networkId = cdmaIdentity.getNetworkId();
                    cdmaInfo.baseStationId = cdmaIdentity.getBasestationId();
                    cdmaCell.dbm = cellInfoCdma.getCellSignalStrength().getCdmaDbm();
                    cdmaCell.asuLevel = cellInfoCdma.getCellSignalStrength().getAsuLevel();
                    cellBase = cdmaCell;
                    arrayList.add(cdmaCell);
                } else if (next instanceof CellInfoGsm) {
                    CellInfoGsm cellInfoGsm = (CellInfoGsm) next;
                    CellIdentityGsm gsmIdentity = cellInfoGsm.getCellIdentity();
                    CellBase gsmCell = new GsmCell(cellInfoGsm.isRegistered(), true);
                    gsmCell.mcc = String.valueOf(gsmIdentity.getMcc());
                    gsmCell.mnc = String.valueOf(gsmIdentity.getMnc());
                    GsmCell gsmInfo = (GsmCell) gsmCell;
                    gsmInfo.lac = gsmIdentity.getLac();
                    gsmInfo.cid = gsmIdentity.getCid();
                    gsmCell.dbm = cellInfoGsm.getCellSignalStrength().getDbm();
                    gsmCell.asuLevel = cellInfoGsm.getCellSignalStrength().getAsuLevel();
                    gsmInfo.arfcn = gsmIdentity.getArfcn();
                    gsmInfo.bsic = gsmIdentity.getBsic();
                    gsmInfo.timingAdvance = cellInfoGsm.getCellSignalStrength().getTimingAdvance();
                    cellBase = gsmCell;
                    arrayList.add(gsmCell);
                } else {
                    CellBase otherCell;
                    if (next instanceof CellInfoWcdma) {
                        CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) next;
                        CellIdentityWcdma wcdmaIdentity = cellInfoWcdma.getCellIdentity();
                        otherCell = new BeaconRecord(cellInfoWcdma.isRegistered(), true);
                        otherCell.mcc = String.valueOf(wcdmaIdentity.getMcc());
                        otherCell.mnc = String.valueOf(wcdmaIdentity.getMnc());
                        BeaconRecord wcdmaInfo = (BeaconRecord) otherCell;
                        wcdmaInfo.lac = wcdmaIdentity.getLac();
                        wcdmaInfo.cid = wcdmaIdentity.getCid();
                        wcdmaInfo.psc = wcdmaIdentity.getPsc();
                        otherCell.dbm = cellInfoWcdma.getCellSignalStrength().getDbm();
                        otherCell.asuLevel = cellInfoWcdma.getCellSignalStrength().getAsuLevel();
                        wcdmaInfo.uarfcn = wcdmaIdentity.getUarfcn();
                        cellBase = otherCell;
                        arrayList.add(otherCell);
                    } else if (next instanceof CellInfoLte) {
                        CellInfoLte cellInfoLte = (CellInfoLte) next;
                        CellIdentityLte lteIdentity = cellInfoLte.getCellIdentity();
                        otherCell = new CellRecord(cellInfoLte.isRegistered());
                        otherCell.mcc = String.valueOf(lteIdentity.getMcc());
                        otherCell.mnc = String.valueOf(lteIdentity.getMnc());
                        CellRecord lteInfo = (CellRecord) otherCell;
                        lteInfo.tac = lteIdentity.getTac();
                        lteInfo.ci = lteIdentity.getCi();
                        lteInfo.pci = lteIdentity.getPci();
                        otherCell.dbm = cellInfoLte.getCellSignalStrength().getDbm();
                        otherCell.asuLevel = cellInfoLte.getCellSignalStrength().getAsuLevel();
                        lteInfo.earfcn = lteIdentity.getEarfcn();
                        lteInfo.timingAdvance = cellInfoLte.getCellSignalStrength().getTimingAdvance();
                        lteInfo.rsrp = cellInfoLte.getCellSignalStrength().getRsrp();
                        lteInfo.rsrq = cellInfoLte.getCellSignalStrength().getRsrq();
                        lteInfo.rssnr = cellInfoLte.getCellSignalStrength().getRssnr();
                        cellBase = otherCell;
                        arrayList.add(otherCell);
                    } else if (Build.VERSION.SDK_INT >= 29 && (next instanceof CellInfoNr)) {
                        CellInfoNr cellInfoNr = (CellInfoNr) next;
                        CellIdentityNr nrIdentity = (CellIdentityNr) cellInfoNr.getCellIdentity();
                        CellSignalStrengthNr cellSignalStrength = (CellSignalStrengthNr) cellInfoNr.getCellSignalStrength();
                        otherCell = new ExtendedRecord(cellInfoNr.isRegistered());
                        // When LocationFormatter.isEmpty reports the MCC or MNC string empty, "0"
                        // is stored instead.
                        otherCell.mcc = LocationFormatter.isEmpty(nrIdentity.getMccString()) ? "0" : String.valueOf(nrIdentity.getMccString());
                        otherCell.mnc = LocationFormatter.isEmpty(nrIdentity.getMncString()) ? "0" : String.valueOf(nrIdentity.getMncString());
                        ExtendedRecord nrInfo = (ExtendedRecord) otherCell;
                        nrInfo.tac = nrIdentity.getTac();
                        // Integer.MAX_VALUE marks an unavailable TAC. On devices passing the
                        // manufacturer check a vendor method is tried, and it returns the same
                        // marker on failure.
                        if (nrInfo.tac == Integer.MAX_VALUE && ManufacturerUtil.isHuawei()) {
                            nrInfo.tac = getNrHwTac(nrIdentity);
                        }
                        nrInfo.pci = nrIdentity.getPci();
                        nrInfo.nci = nrIdentity.getNci();
                        // For NR, the generic dbm field holds SS-RSRP.
                        otherCell.dbm = cellSignalStrength.getSsRsrp();
                        otherCell.asuLevel = cellSignalStrength.getAsuLevel();
                        nrInfo.nrarfcn = nrIdentity.getNrarfcn();
                        nrInfo.ssRsrq = cellSignalStrength.getSsRsrq();
                        nrInfo.ssSinr = cellSignalStrength.getSsSinr();
                        cellBase = otherCell;
                        arrayList.add(otherCell);
                    }
                }
                // cellBase stays null for unrecognised types, so those elements get no timestamps
                // and are never added.
                if (cellBase != null) {
                    // getTimeStamp is nanoseconds since boot, so dividing by 1,000,000 gives
                    // milliseconds.
                    cellBase.timeStamp = cellInfo.getTimeStamp() / 1000000;
                    // realTime starts from the millisecond timestamp on SDK 30 and up, and from
                    // the nanosecond one below, so toRealTimestamp must work out the unit.
                    cellBase.realTime = toRealTimestamp(Build.VERSION.SDK_INT >= 30 ? cellInfo.getTimestampMillis() : cellInfo.getTimeStamp());
                }
            }
            return arrayList;
        } catch (Throwable th) {
            Log2.warnWithCause("FPSUtils", "", th);
            return arrayList;
        }
    }

    /**
     * Maps a cell info timestamp to the clock's time base, guessing its unit
     * from its ratio to the clock and to System.nanoTime() and from the SDK level.
     */
    public static long toRealTimestamp(long timestamp) {
        long now = AppContext.getClock().now();
        long elapsedTime = System.nanoTime();
        long timerTime;
        // Zero and the two MAX_VALUE sentinels skip the ratio tests, which also rules out division
        // by zero. For them timerTime becomes 0 and the result is now.
        if (timestamp != 0 && timestamp != Integer.MAX_VALUE && timestamp != Long.MAX_VALUE) {
            // now / timestamp is long division, so this test holds only when the quotient is
            // exactly 1, that is, timestamp <= now < 2*timestamp. For example, now 10,000 and
            // timestamp 9,400 give quotient 1 and timerTime 600, so the result is 9,400.
            if (Build.VERSION.SDK_INT >= 30 && Math.abs((now / timestamp) - 1) < 0.01) {
                timerTime = now - timestamp;
            } else if (Build.VERSION.SDK_INT == 29 && Math.abs(((now / timestamp) * 1000000.0) - 1) < 0.01) {
                timerTime = (long) (((double) now) - (((double) timestamp) / 1000000));
            } else if (Build.VERSION.SDK_INT < 29 && Math.abs((elapsedTime / timestamp) - 1) < 0.01) {
                timerTime = (long) (((double) (elapsedTime - timestamp)) / 1000000);
            } else if (Math.abs(((now / timestamp) * 1000000.0) - 1) < 0.01) {
                timerTime = (long) (((double) now) - (((double) timestamp) / 1000000));
            } else if (Math.abs(((now / timestamp) * 1000.0) - 1) < 0.01) {
                timerTime = (long) (((double) now) - (((double) timestamp) / 1000.0d));
            } else if (Math.abs((now / timestamp) - 1) < 0.01) {
                timerTime = now - timestamp;
            } else if (Math.abs((elapsedTime / timestamp) - 1) < 0.01) {
                timerTime = (long) (((double) (elapsedTime - timestamp)) / 1000000);
            } else {
                // When no ratio test matches, the unit is assumed from the SDK level alone.
                if (Build.VERSION.SDK_INT >= 30) {
                    timerTime = now - timestamp;
                } else if (Build.VERSION.SDK_INT == 29) {
                    timerTime = (long) (((double) now) - (((double) timestamp) / 1000000));
                } else if (Build.VERSION.SDK_INT >= 29) {
                    timerTime = 0;
                } else {
                    timerTime = (long) (((double) (elapsedTime - timestamp)) / 1000000);
                }
            }
        } else {
            timerTime = 0;
        }
        // A timestamp later than its reference would give a negative age; clamping it to 0 keeps
        // the result from ever being later than now.
        if (timerTime < 0) {
            timerTime = 0;
        }
        return now - timerTime;
    }

    /**
     * Calls the device's getHwTac method by reflection only when the manufacturer check passes.
     * Any exception is logged, and Integer.MAX_VALUE, the unavailable marker, is returned.
     */
    public static int getNrHwTac(CellIdentityNr cellIdentityNr) {
        if (ManufacturerUtil.isHuawei()) {
            try {
                return Reflection.invokeIntMethod(cellIdentityNr, "getHwTac");
            } catch (Exception e) {
                Log2.logError(e);
            }
        }
        return Integer.MAX_VALUE;
    }

}
