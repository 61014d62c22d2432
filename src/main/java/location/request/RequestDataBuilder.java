/*
 * Turns one scan snapshot, cached fixes and SDK state into the fields of a location request,
 * writing everything into the request object passed in. fillRequest is the entry point: it sets
 * the header fields, then calls the GPS, cell, Wi-Fi, Bluetooth, track, history-cell and
 * history-location helpers in a fixed order. The Wi-Fi and Bluetooth helpers sort and may trim the
 * lists held by the CellScanResult in place, so the caller sees the reordered snapshot afterwards.
 * Shared static state is limited to the extra context bytes, the lazily loaded newapicol flag and
 * the reusable comparator instances. Each helper catches and logs its own exceptions, so a failure
 * in one section leaves the others in place.
 */
package location.request;

import cell.BeaconRecord;
import cell.BluetoothRecord;
import cell.CellBase;
import cell.CellRecord;
import cell.ExtendedRecord;
import cell.GsmCell;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;
import com.autonavi.aps.protocol.aps.request.model.a.a;
import com.autonavi.aps.protocol.aps.request.model.fields.GpsMocking;
import com.autonavi.aps.protocol.aps.request.model.fields.GpsType;
import com.autonavi.aps.protocol.aps.request.model.fields.HisLocCtxs;
import com.autonavi.aps.protocol.aps.request.model.fields.InfType;
import com.autonavi.aps.protocol.aps.request.model.fields.bluetooth.Bluetooths;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.HistoryCells;
import com.autonavi.aps.protocol.aps.request.model.fields.cell.NewApiCells;
import com.autonavi.aps.protocol.aps.request.model.fields.context.TrackPoints;
import com.autonavi.aps.protocol.aps.request.model.fields.context.c;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.NbWifis;
import com.autonavi.aps.protocol.aps.request.model.fields.wifi.b;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Retype;

import app.bluetooth.device.AmapBluetoothDevice;
import app.bluetooth.device.AmapIBeaconDevice;
import app.cloud.BasicCloudConfig;
import app.config2.ApsUrlConfig;

import app.device.AppContext;
import scan.CellScanResult;
import location.ExtendedLocation;
import history.HistoryLocation;
import app.wifi.CachedWifi;
import app.request.SdkState;
import app.device.DeviceInfo2;
import location.util.LocationFormatter;
import location.util.NetworkType;
import location2.LocationCache;
import log.Log2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds only static helpers and static state; nothing here reads instance fields.
 */
public abstract class RequestDataBuilder {
    /**
     * Read once into a local by fillRequest; when it is null the context field is set to null
     * instead of an empty context.
     */
    public static byte[] extraData;

    /**
     * Limits a value to the unsigned 16-bit range, e.g. -5 gives 0, 70000 gives 65535 and 300
     * stays 300.
     */
    public static int clampUnsigned16(int value) {
        if (value < 0) {
            return 0;
        }
        if (value > 65535) {
            return 65535;
        }
        return value;
    }

    // Picks evenly spaced elements so that at most limit items remain.
    public static List sampleList(List list, int limit) {
        ArrayList result = new ArrayList();
        try {
            int size = list.size();
            // When no sampling is needed the same list object is returned, not a copy, so later
            // changes to the result also change the input.
            if (size <= limit) {
                return list;
            }
            // Example: size 10 and limit 4 give a step of 2.5, so indexes 0, 2, 5 and 7 are kept
            // (7.5 truncates to 7); a limit of 0 with a non-empty list gives an infinite step, the
            // loop never runs and an empty list comes back.
            double step = (size * 1.0) / limit;
            for (int index = 0; index < limit; index++) {
                // Truncation keeps every index below size for positive limits; the bound check
                // only guards against rounding at the top end.
                int nextIndex = (int) (index * step);
                if (nextIndex >= size) {
                    break;
                }
                result.add(list.get(nextIndex));
            }
            return result;
        } catch (Exception ex) {
            Log2.errorWithThrowable("RequestDataBuilder", ex);
        }
        return result;
    }

    /**
     * Adds at most 127 cached fixes as track points, each carrying position, accuracy, a result
     * type and an age in seconds; a null or empty list leaves the request untouched.
     */
    public static void addTrackPoints(a request, List<AmapLocation> locations) {
        if (locations == null) {
            return;
        }
        try {
            long currentTime = AppContext.getClock().currentTimeMillis();
            int count = Math.min(127, locations.size());
            if (count <= 0) {
                return;
            }

            TrackPoints trackPoints = new TrackPoints();
            for (int i = 0; i < count; i++) {
                AmapLocation location = locations.get(i);
                TrackPoints.a point = new TrackPoints.a();
                point.a(location.getLongitude());
                point.b(location.getLatitude());
                // The clamped value is cast to short, so accuracies from 32768 to 65535 keep their
                // 16-bit pattern but read as negative when treated as signed.
                point.a((short) clampUnsigned16(Math.round(location.getAccuracy())));

                // Plain locations get the fixed code "100"; only ExtendedLocation instances supply
                // their own type string.
                String typeCode = "100";
                if (location instanceof ExtendedLocation) {
                    typeCode = ((ExtendedLocation) location).getLocType();
                }
                point.a(Retype.fromString(typeCode));
                // Age is the wall-clock difference in whole seconds, e.g. 90500 ms gives 90; a fix
                // stamped in the future gives a negative age, which is clamped to 0.
                point.b((short) clampUnsigned16((int) ((currentTime - location.getLocationUtcTime()) / 1000L)));
                trackPoints.add(point);
            }
            request.a(trackPoints);
        } catch (Exception ex) {
            Log2.errorWithThrowable("RequestDataBuilder", ex);
        }
    }

    /**
     * Like addTrackPoints, caps the list at 127 entries, but the ages here are not clamped and
     * coordinates are converted from scaled integers.
     */
    public static void addHistoryLocations(a request, List<HistoryLocation> historyLocations) {
        try {
            if (historyLocations != null && historyLocations.size() > 0) {
                long currentTime = AppContext.getClock().currentTimeMillis();
                int count = Math.min(127, historyLocations.size());
                HisLocCtxs hisLocCtxs = new HisLocCtxs();
                for (int i = 0; i < count; i++) {
                    HisLocCtxs.a entry = new HisLocCtxs.a();
                    HistoryLocation historyLocation = historyLocations.get(i);
                    // The int cast keeps the sign, so a history time later than the current clock
                    // produces a negative age.
                    entry.a((int) ((currentTime - historyLocation.timeMillis) / 1000L));
                    // Stored coordinates are degrees times 1e7 and are rounded to five decimals,
                    // e.g. 399123456 becomes 39.9123456 and then 39.91235.
                    entry.a(Math.round((((double) historyLocation.latitude) / 1.0E7d) * 100000.0d) / 100000.0d);
                    entry.b(Math.round((((double) historyLocation.longitude) / 1.0E7d) * 100000.0d) / 100000.0d);
                    entry.b(historyLocation.sourceType);
                    entry.a(new HisLocCtxs.a.a(historyLocation.accuracy, historyLocation.speed, historyLocation.bearing));
                    hisLocCtxs.add(entry);
                }
                request.a(hisLocCtxs);
            }
        } catch (Exception ex) {
            Log2.errorWithThrowable("RequestDataBuilder", ex);
        }
    }

    /**
     * Null means the cloud setting has not been read yet; both packing methods load it on first
     * use and then reuse the cached value.
     */
    public static Boolean newApiEnabled = null;

    // Packs three clamped measurements into one int when new-API collection is enabled.
    public static int packCellInfo(int signalStrength, int timingAdvance, int bandwidth, int baseValue) {
        // Only the first call with a null flag reads the cloud config; the value is then kept
        // until something reassigns this public field.
        if (newApiEnabled == null) {
            newApiEnabled = BasicCloudConfig.get().getBoolean("newapicol", false);
        }
        if (!newApiEnabled) {
            return baseValue;
        }
        // After clamping, the signal lies in -141..100, so its offset part lies in 1..242 and fits
        // in one byte.
        if (signalStrength < -140) {
            signalStrength = -141;
        } else if (signalStrength > 100) {
            signalStrength = -42;
        }
        // Layout is signal part in bits 16-23, timing-advance part in bits 8-15 and bandwidth part
        // in bits 0-7; e.g. -100, 5 and 10 give 42<<16 | 30<<8 | 12 = 2760204.
        int signalPart = signalStrength + 142;
        int radioType = signalPart << 16;
        if (timingAdvance < -23) {
            timingAdvance = -24;
        } else if (timingAdvance > 100) {
            timingAdvance = 101;
        }
        // Timing advance is held to -24..101, so its part lies in 1..126; the Integer.MAX_VALUE
        // passed by addCells becomes 101 and part 126.
        int advancePart = timingAdvance + 25;
        radioType |= advancePart << 8;
        if (bandwidth < 0) {
            bandwidth = -1;
        } else if (bandwidth > 97) {
            bandwidth = 98;
        }
        // Bandwidth is held to -1..98, giving a part in 1..100; Integer.MAX_VALUE becomes 98 and
        // part 100.
        int bandwidthPart = bandwidth + 2;
        return radioType | bandwidthPart;
    }

    /**
     * Fills the GPS fields from the cached GPS fix, rounding coordinates to five decimals and the
     * other measures to whole numbers.
     */
    public static void addGpsInfo(a request) {
        // Set before the validity check so the request carries a GPS type even when no usable fix
        // exists and the method returns early.
        request.a(GpsType.None);
        AmapLocation location = LocationCache.getInstance().pollGpsLocation();
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }
        // The diagnosis type is narrowed to a byte before being mapped to a mocking value.
        request.a(GpsMocking.fromByte((byte) location.getDiagnosisType()));
        // Coordinates are rounded to five decimal places, e.g. 116.3974567 becomes 116.39746.
        request.a(Math.round(location.getLongitude() * 100000.0d) / 100000.0d);
        request.b(Math.round(location.getLatitude() * 100000.0d) / 100000.0d);
        request.a((short) Math.round(location.getAccuracy()));
        request.b((short) Math.round(location.getSpeed()));
        request.c((short) Math.round(location.getBearing()));
        request.d((short) Math.round(location.getAltitude()));
    }

    /**
     * Sorts newest first: a larger systemTickTime orders earlier, and equal ticks compare as 0.
     */
    public static class BluetoothTimeComparator implements Comparator<AmapBluetoothDevice> {

        @Override
        public int compare(AmapBluetoothDevice deviceA, AmapBluetoothDevice deviceB) {
            // Comparison uses relational tests instead of subtraction, so values far apart in a
            // long cannot overflow the int result.
            return (deviceA.systemTickTime < deviceB.systemTickTime) ? 1 : ((deviceA.systemTickTime == deviceB.systemTickTime) ? 0 : -1);
        }
    }

    /**
     * Sorts strongest signal first: a larger rssi orders earlier, with ties left equal.
     */
    public static class BluetoothRssiComparator implements Comparator<AmapBluetoothDevice> {

        @Override
        public int compare(AmapBluetoothDevice deviceA, AmapBluetoothDevice deviceB) {
            return (deviceA.rssi < deviceB.rssi) ? 1 : ((deviceA.rssi == deviceB.rssi) ? 0 : -1);
        }
    }

    /**
     * Comparator instances are shared statics; they hold no state, so reuse across calls is
     * harmless.
     */
    public static BluetoothTimeComparator bluetoothTimeComparator = new BluetoothTimeComparator();

    public static BluetoothRssiComparator bluetoothRssiComparator = new BluetoothRssiComparator();

    // Values outside the byte range are replaced by the given fallback.
    public static byte toClampedByte(int value, int max) {
        if (value > 127 || value < -128) {
            value = max;
        }
        return (byte) value;
    }

    /**
     * Adds up to 50 Bluetooth entries taken from the front of the sorted scan list; only
     * AmapIBeaconDevice instances produce entries, so other devices in that window are skipped
     * without being replaced.
     */
    public static void addBluetooths(a request, CellScanResult scanResult) {
        // No scan time or an empty list means nothing is written; a null list or scan result
        // throws here, outside the try block.
        if (scanResult.bluetoothScanTime <= 0 || scanResult.bluetoothList.size() <= 0) {
            return;
        }
        try {
            List<AmapBluetoothDevice> bluetoothDevices = scanResult.bluetoothList;
            // Sorts scanResult.bluetoothList in place: newest first in "mix" mode, strongest first
            // otherwise, and the order decides which 50 devices are considered.
            Collections.sort(bluetoothDevices, "mix".equals(ApsUrlConfig.mixMode) ? bluetoothTimeComparator : bluetoothRssiComparator);

            int count = Math.min(50, bluetoothDevices.size());
            if (count <= 0) {
                return;
            }

            // Device ages are measured on the elapsed-realtime clock, so systemTickTime is
            // compared on that same base.
            long now = SystemClock.elapsedRealtime();
            Bluetooths bluetooths = new Bluetooths();
            for (int i = 0; i < count; i++) {
                AmapBluetoothDevice device = bluetoothDevices.get(i);
                if (device instanceof AmapIBeaconDevice) {
                    AmapIBeaconDevice ibeacon = (AmapIBeaconDevice) device;
                    Bluetooths.a entry = new Bluetooths.a();
                    entry.a(ibeacon.uuid);
                    entry.a(ibeacon.major);
                    entry.b(ibeacon.minor);
                    entry.a(toClampedByte(ibeacon.rssi, 127));
                    // The age is sent only in "mix" mode; in other modes every entry reports 0,
                    // e.g. a device seen 12500 ms ago sends 12 in "mix" mode and 0 otherwise.
                    if ("mix".equals(ApsUrlConfig.mixMode)) {
                        entry.c((int) ((now - ibeacon.systemTickTime) / 1000L));
                    } else {
                        entry.c(0);
                    }
                    entry.b(ibeacon.name);
                    entry.d(ibeacon.type);
                    entry.e(ibeacon.connected ? 1 : 0);
                    entry.f(ibeacon.mainDeviceType);
                    entry.g(ibeacon.subDeviceType);
                    // A MAC that fails to convert is logged and the entry is still added, just
                    // without an address.
                    try {
                        entry.a(new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a(CachedWifi.toMacString(ibeacon.mac)));
                    } catch (Exception ex) {
                        Log2.logError(ex);
                    }
                    bluetooths.add(entry);
                }
            }
            request.a(bluetooths);
        } catch (Exception ex) {
            Log2.errorWithThrowable("RequestDataBuilder", ex);
        }
    }

    /**
     * Strongest rssi first; used both for the non-age Wi-Fi order and for sorting an age group
     * before sampling it.
     */
    public static class WifiRssiComparator implements Comparator<CachedWifi> {

        public int compare(CachedWifi wifiA, CachedWifi wifiB) {
            return (wifiA.rssi < wifiB.rssi) ? 1 : ((wifiA.rssi == wifiB.rssi) ? 0 : -1);
        }
    }

    public static class WifiTimeComparator implements Comparator<CachedWifi> {

        public int compare(CachedWifi wifiA, CachedWifi wifiB) {
            // The newest timestamp sorts first.
            return (wifiA.timestamp < wifiB.timestamp) ? 1 : ((wifiA.timestamp == wifiB.timestamp) ? 0 : -1);
        }
    }

    public static WifiRssiComparator wifiRssiComparator = new WifiRssiComparator();
    public static WifiTimeComparator wifiTimeComparator = new WifiTimeComparator();

    /**
     * Writes up to 127 previously seen cells, each mapped by its CellBase subtype to a matching
     * history entry; unknown subtypes are skipped, and a null history list ends in the logged
     * exception.
     */
    public static void addHistoryCells(a request, CellScanResult scanResult) {
        try {
            List historyCells = scanResult.historyCells;
            // The history object is built and passed on only when at least one cell exists.
            int count = Math.min(127, historyCells.size());
            if (count > 0) {
                HistoryCells historyCellList = new HistoryCells();
                for (int i = 0; i < count; i++) {
                    CellBase item = (CellBase) historyCells.get(i);
                    // Cell ages are taken on the elapsed clock, against the time the cell was seen.
                    int secondsAgo = (int) ((AppContext.getClock().now() - item.realTime) / 1000L);
                    // The instanceof chain is checked in order, so a class extending more than one
                    // of these types is handled by the first match.
                    if (item instanceof GsmCell) {
                        GsmCell gsmCell = (GsmCell) item;
                        HistoryCells.b entry = new HistoryCells.b();
                        entry.a(false);
                        entry.a(gsmCell.cid);
                        entry.b(gsmCell.lac);
                        entry.c(secondsAgo);
                        historyCellList.add(entry);
                    } else if (item instanceof BluetoothRecord) {
                        BluetoothRecord cdmaCell = (BluetoothRecord) item;
                        HistoryCells.a entry = new HistoryCells.a();
                        entry.a(false);
                        entry.a(cdmaCell.baseStationId);
                        entry.b(cdmaCell.networkId);
                        entry.c(cdmaCell.systemId);
                        entry.d(secondsAgo);
                        historyCellList.add(entry);
                    } else if (item instanceof BeaconRecord) {
                        BeaconRecord beacon = (BeaconRecord) item;
                        HistoryCells.e entry = new HistoryCells.e();
                        entry.a(false);
                        entry.a(beacon.lac);
                        entry.b(beacon.cid);
                        entry.c(secondsAgo);
                        historyCellList.add(entry);
                    } else if (item instanceof CellRecord) {
                        CellRecord lteCell = (CellRecord) item;
                        HistoryCells.c entry = new HistoryCells.c();
                        entry.a(false);
                        entry.a(lteCell.ci);
                        entry.b(lteCell.tac);
                        entry.c(secondsAgo);
                        historyCellList.add(entry);
                    } else if (item instanceof ExtendedRecord) {
                        ExtendedRecord tdscdmaCell = (ExtendedRecord) item;
                        HistoryCells.d entry = new HistoryCells.d();
                        entry.a(false);
                        entry.a(tdscdmaCell.pci);
                        entry.a(tdscdmaCell.nci);
                        entry.b(secondsAgo);
                        historyCellList.add(entry);
                    }
                }
                request.a(historyCellList);
            }
        } catch (Exception ex) {
            Log2.errorWithThrowable("RequestDataBuilder", ex);
        }
    }

    /**
     * Writes the connected access point, then up to 50 neighbours in "age" mode or 25 otherwise,
     * choosing which ones by recency or by signal strength.
     */
    public static void addWifis(a request, CellScanResult scanResult) {
        try {
            // The mode decides three things: the cap, the sort order, and whether SSIDs are sent
            // for every entry or only the first 10.
            boolean isAgeMode = "age".equals(ApsUrlConfig.rssiKey);
            int maxCount = isAgeMode ? 50 : 25;
            long currentTime = AppContext.getClock().now();
            CachedWifi connectedWifi = scanResult.connectedWifi;
            // A missing connected Wi-Fi and a bssid of 0 both skip the connected entry.
            long connectedBssid = connectedWifi != null ? connectedWifi.bssid : 0L;
            if (connectedBssid != 0L) {
                b entry = new b();
                com.autonavi.aps.protocol.aps.request.model.fields.wifi.a macEntry = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a();
                macEntry.a(CachedWifi.toMacString(connectedBssid));
                entry.a(macEntry);
                entry.a(toClampedByte(connectedWifi.rssi, -113));
                entry.a(connectedWifi.ssid);
                entry.a((int) ((currentTime - connectedWifi.timestamp) / 1000L));
                entry.a(AppContext.getDeviceInfo().getRawNetworkType() == 1);
                entry.a((short) NetworkType.getNetworkTypeCode());
                request.a(entry);
            }

            // The neighbour block runs even when no connected entry was written.
            if (scanResult.wifis.size() > 0) {
                List wifiList = scanResult.wifis;
                int earliestSeconds;
                if (isAgeMode) {
                    Collections.sort(wifiList, wifiTimeComparator);
                    // After the newest-first sort, index 0 has the smallest age, so
                    // earliestSeconds is the age of the newest scan.
                    earliestSeconds = (int) ((currentTime - ((CachedWifi) wifiList.get(0)).timestamp) / 1000L);
                    if (wifiList.size() > maxCount) {
                        // Group by age in seconds, skipping entries too far behind the newest one
                        TreeMap timeGroups = new TreeMap(new Comparator<Integer>() {
                            @Override
                            public int compare(Integer o1, Integer o2) {
                                return Integer.compare(o1, o2);
                            }
                        });
                        Iterator iterator = wifiList.iterator();
                        while (iterator.hasNext()) {
                            CachedWifi cachedWifi = (CachedWifi) iterator.next();
                            int age = (int) ((currentTime - cachedWifi.timestamp) / 1000L);
                            // Only entries whose age is at most ApsUrlConfig.retryCount seconds
                            // behind the newest are grouped, so the trimmed list can end up
                            // shorter than the cap.
                            if (age - earliestSeconds <= ApsUrlConfig.retryCount) {
                                List wifiGroup = (List) timeGroups.get(age);
                                if (wifiGroup == null) {
                                    wifiGroup = new ArrayList();
                                }
                                wifiGroup.add(cachedWifi);
                                timeGroups.put(age, wifiGroup);
                            }
                        }

                        // Take the youngest groups whole; sample the first group that no longer fits
                        ArrayList selectedWifis = new ArrayList();
                        // TreeMap iterates ascending ages, so the youngest groups are taken first.
                        Iterator resultIterator = timeGroups.entrySet().iterator();
                        while (resultIterator.hasNext()) {
                            Map.Entry item = (Map.Entry) resultIterator.next();
                            List entryWifis = (List) item.getValue();
                            // Example: cap 50 with groups of 30 at age 2 and 30 at age 3 takes all
                            // 30 first, then sorts the second group by rssi and samples 20 of 30
                            // (step 1.5: indexes 0, 1, 3, 4, 6, ...), reaching exactly 50.
                            if (entryWifis.size() > maxCount - selectedWifis.size()) {
                                Collections.sort(entryWifis, wifiRssiComparator);
                                List sampled = sampleList(entryWifis, maxCount - selectedWifis.size());
                                if (sampled.size() > 0) {
                                    selectedWifis.addAll(sampled);
                                    break;
                                }
                                break;
                            }
                            selectedWifis.addAll((Collection) item.getValue());
                        }
                        // This rewrites scanResult.wifis in place, so the caller sees the
                        // trimmed list afterwards.
                        wifiList.clear();
                        wifiList.addAll(selectedWifis);
                    }
                } else {
                    Collections.sort(wifiList, wifiRssiComparator);
                }

                // In age mode the list is now at most maxCount, while in rssi mode the cap cuts
                // the list here.
                int wifiCount = Math.min(maxCount, wifiList.size());
                if (wifiCount > 0) {
                    NbWifis nbWifis = new NbWifis();
                    for (int i = 0; i < wifiCount; i++) {
                        CachedWifi wifi = (CachedWifi) wifiList.get(i);
                        if (wifi != null) {
                            NbWifis.a entry = new NbWifis.a();
                            entry.a(new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a(CachedWifi.toMacString(wifi.bssid)));
                            entry.a((int) ((currentTime - wifi.timestamp) / 1000L));
                            entry.a((short) wifi.frequency);
                            entry.a(toClampedByte(wifi.rssi, -113));
                            // In age mode only the first 10 entries carry an SSID; the rest are
                            // sent without one.
                            if (!isAgeMode || i < 10) {
                                entry.a(sanitizeSsid(wifi.ssid, true, i));
                            }
                            nbWifis.add(entry);
                        }
                    }
                    // macsAge and the per-entry ages are measured on the elapsed clock.
                    nbWifis.setMacsAge((int) ((AppContext.getClock().now() - scanResult.wifiScanTime) / 1000L));
                    request.a(nbWifis);
                }
            }
        } catch (Exception ex) {
            Log2.errorWithThrowable("RequestDataBuilder", ex);
        }
    }

    /**
     * Returns "" for an empty SSID; otherwise, with replaceDash true, replaces each "*" with "."
     * and falls back to the index when the UTF-8 form is 32 bytes or more; with replaceDash false
     * it returns the index string.
     */
    public static String sanitizeSsid(String ssid, boolean replaceDash, int index) {
        String result = ssid;
        if (!LocationFormatter.isEmpty(ssid)) {
            if (replaceDash) {
                result = result.replace("*", ".");
                try {
                    // Example: a 40-byte SSID at index 3 becomes "3", while a 10-byte one keeps
                    // its text with "*" turned into ".".
                    if (result.getBytes("UTF-8").length >= 32) {
                        result = String.valueOf(index);
                    }
                } catch (Exception ignored) {
                    result = String.valueOf(index);
                }
            } else {
                result = String.valueOf(index);
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * The order of the add calls matters: addWifis and addBluetooths reorder, and addWifis may
     * trim, lists inside scanResult, and any exception thrown directly in this body stops the
     * remaining fields from being set.
     */
    public static void fillRequest(a request,
                                   CellScanResult scanResult,
                                   byte[] data,
                                   List historyLocations,
                                   String packageName,
                                   String locale,
                                   String netType,
                                   boolean wifiEnabled,
                                   boolean cellEnabled,
                                   boolean containsGps,
                                   int trackLimit,
                                   int historyLimit) {
        try {
            // The first two flags come from the callers' enabled switches; the other two are
            // always written as false here.
            com.autonavi.aps.protocol.aps.request.model.fields.b bits = new com.autonavi.aps.protocol.aps.request.model.fields.b();
            bits.a(wifiEnabled);
            bits.b(cellEnabled);
            bits.c(false);
            bits.d(false);
            request.a(bits);
            request.a(ApsUrlConfig.fallbackUrl);
            request.b(ApsUrlConfig.apsUrlBackup);
            request.c(ApsUrlConfig.hostName);
            request.d(null);
            request.e(SdkState.getWifiInfo());
            request.f("android" + SdkState.getAppKey());
            request.g(null);

            String[] appInfo = SdkState.getAppInfo();
            String name = "";
            if (appInfo.length >= 3) {
                // Example: appInfo {"X", "Y", "Z"} with package name "p.q" gives "ZX,p.q", and a
                // non-empty packageName "r" appends to give "ZX,p.q*r"; with fewer than three
                // items, name starts empty.
                name = appInfo[2] + appInfo[0] + "," + SdkState.getPackageName();
            }
            if (!LocationFormatter.isEmpty(packageName)) {
                name = name + "*" + packageName;
            }
            request.h(name);
            request.i(SdkState.getAndroidId());
            request.j(SdkState.getCityCode());

            // Own try block so a failing product id lookup is logged without aborting the rest of
            // the request.
            try {
                String productId = SdkState.getProductId();
                // An empty product id is replaced by a fixed MAC-formatted string so the field is
                // still filled.
                if (LocationFormatter.isEmpty(productId)) {
                    productId = "00:00:00:00:00:00";
                }
                com.autonavi.aps.protocol.aps.request.model.fields.wifi.a wifiInfo = new com.autonavi.aps.protocol.aps.request.model.fields.wifi.a();
                wifiInfo.a(productId);
                request.a(wifiInfo);
            } catch (Exception ex) {
                Log2.errorWithThrowable("RequestDataBuilder", ex);
            }

            request.l(SdkState.getDeviceId());
            request.m(SdkState.getHostOverride());
            request.n(locale);
            request.k(SdkState.getImsi());
            request.r(NetworkType.getNetworkTypeName());
            request.a(InfType.fromByte((byte) NetworkType.getCachedType()));

            addGpsInfo(request);
            addCells(request, scanResult);
            addWifis(request, scanResult);
            addBluetooths(request, scanResult);

            // Takes at most trackLimit cached locations; addTrackPoints then applies its own cap
            // of 127.
            List<AmapLocation> trackList = LocationCache.getInstance().takeLocations(trackLimit);
            addTrackPoints(request, trackList);
            request.s(null);

            com.autonavi.aps.protocol.aps.request.model.fields.context.b context = new com.autonavi.aps.protocol.aps.request.model.fields.context.b();
            // Read into a local once so the null check and the use see the same array even if the
            // static field is reassigned meanwhile.
            byte[] extraDataCopy = extraData;
            if (extraDataCopy != null) {
                context.a(extraDataCopy);
                request.a(context);
            } else {
                request.a((com.autonavi.aps.protocol.aps.request.model.fields.context.b) null);
            }

            com.autonavi.aps.protocol.aps.request.model.fields.context.c deviceToken = new com.autonavi.aps.protocol.aps.request.model.fields.context.c();
            String token = SdkState.getToken();
            if (!LocationFormatter.isEmpty(token)) {
                // getBytes() with no charset uses the platform default encoding.
                deviceToken.a(token.getBytes());
                request.a(deviceToken);
            } else {
                request.a((com.autonavi.aps.protocol.aps.request.model.fields.context.c) null);
            }

            // The raw data array is attached only when the caller says it contains GPS; otherwise
            // null is written explicitly.
            if (containsGps) {
                request.a(data);
            } else {
                request.a((byte[]) null);
            }

            // Runs after the main cell list, but reads scanResult.historyCells, which the earlier
            // sections do not touch.
            addHistoryCells(request, scanResult);
            request.o(SdkState.getChannelName());
            addHistoryLocations(request, historyLocations);
            request.p(SdkState.getNetworkType());
        } catch (Exception ex) {
            Log2.errorWithThrowable("RequestDataBuilder", ex);
        }
    }

    // Packs four clamped measurements into one int when new-API collection is enabled.
    public static int packCellExtra(int rsrp, int rsrq, int rssnr, int cqi, int baseValue) {
        if (newApiEnabled == null) {
            newApiEnabled = BasicCloudConfig.get().getBoolean("newapicol", false);
        }
        if (!newApiEnabled) {
            return baseValue;
        }
        // rsrp is held to -141..-42, giving a part of 1..100 in bits 24-31; that part never sets
        // the top bit, so the packed result stays positive.
        if (rsrp < -140) {
            rsrp = -141;
        } else if (rsrp > -43) {
            rsrp = -42;
        }
        int rsrpPart = rsrp + 142;
        // Layout is rsrp in bits 24-31, rsrq in 16-23, rssnr in 8-15 and cqi in 0-7; e.g. -100,
        // -10, 15 and Integer.MAX_VALUE give 42<<24 | 36<<16 | 47<<8 | 102 = 707014502.
        int packed = rsrpPart << 24;
        if (rsrq < -44) {
            rsrq = -45;
        } else if (rsrq > 3) {
            rsrq = 4;
        }
        int rsrqPart = rsrq + 46;
        packed |= rsrqPart << 16;
        if (rssnr < -30) {
            rssnr = -31;
        } else if (rssnr > 40) {
            rssnr = 41;
        }
        int rssnrPart = rssnr + 32;
        packed |= rssnrPart << 8;
        // cqi is held to -1..100, giving a part of 1..102; addCells passes Integer.MAX_VALUE,
        // which always lands on 102.
        if (cqi < 0) {
            cqi = -1;
        } else if (cqi > 99) {
            cqi = 100;
        }
        int cqiPart = cqi + 2;
        return packed | cqiPart;
    }

    /**
     * Sets the carrier, then maps up to 127 scanned cells by subtype, either directly onto the
     * request through the older cell entries or into one NewApiCells list.
     */
    public static void addCells(a request, CellScanResult scanResult) {
        try {
            int systemTimeAge;
            long currentTime = AppContext.getClock().now();
            // The carrier is written even when the cell list turns out to be empty.
            if (!LocationFormatter.isEmpty(scanResult.carrier)) {
                request.q(scanResult.carrier);
            }
            // With no cells the method returns before NewApiCells is built, so the request gets no
            // new-API list at all.
            int count = Math.min(127, scanResult.cells.size());
            if (count <= 0) {
                return;
            }
            NewApiCells newApiCells = new NewApiCells();
            for (int i = 0; i < count; i++) {
                CellBase item = (CellBase) scanResult.cells.get(i);
                // A negative time means the time is unknown, and the age is sent as 0.
                if (item.realTime >= 0) {
                    systemTimeAge = (int) ((currentTime - item.realTime) / 1000L);
                } else {
                    systemTimeAge = 0;
                }

                // GSM and the BluetoothRecord type each have two encodings chosen by their newApi
                // flag; the other three subtypes only use the new-API form.
                if (item instanceof GsmCell) {
                    GsmCell gsmCell = (GsmCell) item;
                    // Older GSM cells are written straight to the request one by one rather than
                    // collected in newApiCells.
                    if (!gsmCell.newApi) {
                        com.autonavi.aps.protocol.aps.request.model.fields.cell.b entry = new com.autonavi.aps.protocol.aps.request.model.fields.cell.b();
                        entry.a(gsmCell.getMcc());
                        entry.b(gsmCell.getMnc());
                        entry.c(gsmCell.cid);
                        entry.d(gsmCell.lac);
                        entry.a(toClampedByte(gsmCell.dbm, 99));
                        entry.e(systemTimeAge);
                        request.a(entry);
                    } else {
                        NewApiCells.c entry = new NewApiCells.c();
                        entry.a(gsmCell.registered);
                        entry.e(systemTimeAge);
                        entry.d(gsmCell.lac);
                        entry.c(gsmCell.cid);
                        entry.a(gsmCell.getMcc());
                        entry.b(gsmCell.getMnc());
                        entry.a(toClampedByte(gsmCell.dbm, 99));
                        entry.f(gsmCell.bsic);
                        entry.g(gsmCell.arfcn);
                        entry.h(gsmCell.timingAdvance);
                        newApiCells.add(entry);
                    }
                } else if (item instanceof BluetoothRecord) {
                    BluetoothRecord cdmaCell = (BluetoothRecord) item;
                    if (!cdmaCell.newApi) {
                        com.autonavi.aps.protocol.aps.request.model.fields.cell.a entry = new com.autonavi.aps.protocol.aps.request.model.fields.cell.a();
                        entry.d(cdmaCell.systemId);
                        entry.f(cdmaCell.latitude);
                        entry.e(cdmaCell.longitude);
                        entry.a(cdmaCell.getMcc());
                        entry.c(cdmaCell.networkId);
                        entry.b(cdmaCell.baseStationId);
                        entry.a(toClampedByte(cdmaCell.dbm, 99));
                        entry.g(systemTimeAge);
                        request.a(entry);
                    } else {
                        NewApiCells.b entry = new NewApiCells.b();
                        entry.a(cdmaCell.registered);
                        entry.a(cdmaCell.getMcc());
                        entry.b(cdmaCell.baseStationId);
                        entry.c(cdmaCell.networkId);
                        entry.d(cdmaCell.systemId);
                        entry.g(systemTimeAge);
                        entry.a(toClampedByte(cdmaCell.dbm, 99));
                        entry.f(cdmaCell.latitude);
                        entry.e(cdmaCell.longitude);
                        newApiCells.add(entry);
                    }
                } else if (item instanceof BeaconRecord) {
                    // Signal values outside the byte range are replaced by 99 for every subtype in
                    // this loop.
                    BeaconRecord beaconRecord = (BeaconRecord) item;
                    NewApiCells.f entry = new NewApiCells.f();
                    entry.a(beaconRecord.registered);
                    entry.a(beaconRecord.getMcc());
                    entry.b(beaconRecord.getMnc());
                    entry.c(beaconRecord.lac);
                    entry.d(beaconRecord.cid);
                    entry.e(systemTimeAge);
                    entry.a(toClampedByte(beaconRecord.dbm, 99));
                    entry.f(beaconRecord.psc);
                    entry.g(beaconRecord.uarfcn);
                    newApiCells.add(entry);
                } else if (item instanceof CellRecord) {
                    CellRecord lteCell = (CellRecord) item;
                    NewApiCells.d entry = new NewApiCells.d();
                    entry.a(lteCell.registered);
                    entry.a(lteCell.getMcc());
                    entry.b(lteCell.getMnc());
                    entry.c(lteCell.ci);
                    entry.d(lteCell.tac);
                    entry.e(systemTimeAge);
                    entry.a(toClampedByte(lteCell.dbm, 99));
                    entry.f(lteCell.pci);
                    entry.g(lteCell.earfcn);
                    // cqi and baseValue are both Integer.MAX_VALUE, so when newapicol is off this
                    // field receives Integer.MAX_VALUE unchanged.
                    entry.h(packCellExtra(lteCell.rsrp, lteCell.rsrq, lteCell.rssnr, Integer.MAX_VALUE, Integer.MAX_VALUE));
                    newApiCells.add(entry);
                } else if (item instanceof ExtendedRecord) {
                    ExtendedRecord tdscdmaCell = (ExtendedRecord) item;
                    NewApiCells.e entry = new NewApiCells.e();
                    entry.a(tdscdmaCell.registered);
                    entry.a(tdscdmaCell.getMcc());
                    entry.b(tdscdmaCell.getMnc());
                    entry.d(systemTimeAge);
                    entry.c(tdscdmaCell.pci);
                    entry.a(tdscdmaCell.nci);
                    entry.a(toClampedByte(tdscdmaCell.dbm, 99));
                    entry.e(tdscdmaCell.nrarfcn);
                    entry.f(Integer.MAX_VALUE);
                    // Packs the dbm value with Integer.MAX_VALUE for timing advance and bandwidth;
                    // with newapicol off it yields Integer.MAX_VALUE.
                    entry.g(packCellInfo(tdscdmaCell.dbm, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE));
                    newApiCells.add(entry);
                }
            }
            // Passed on whenever at least one cell was scanned, even if every cell took one of the
            // older direct paths and the list is empty.
            request.a(newApiCells);
        } catch (Exception ex) {
            Log2.errorWithThrowable("RequestDataBuilder", ex);
        }
    }

}
