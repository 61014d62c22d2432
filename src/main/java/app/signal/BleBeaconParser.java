/*
 * Static helpers that pull a beacon payload out of a BLE ScanRecord and read its fields.
 * getIBeaconData finds the 23-byte manufacturer entry. getUuid, getMajor, getMinor and getTxPower
 * then read fixed offsets of that same array, so they should only receive an array it returned.
 * calcDistance turns a txPower and RSSI pair into a distance estimate.
 */
package app.signal;

import android.bluetooth.le.ScanRecord;
import android.util.SparseArray;

public abstract class BleBeaconParser {

    /**
     * Hex digits indexed by nibble value; the ASCII characters map to one byte each.
     */
    public static final byte[] HEX_CHARS = "0123456789ABCDEF".getBytes();

    /**
     * Bytes 2 to 17 hold the UUID, and their 32 hex digits are split 8-4-4-4-12 with hyphens.
     */
    public static String getUuid(byte[] iBeaconData) {
        byte[] result = new byte[16];
        System.arraycopy(iBeaconData, 2, result, 0, 16);

        String rawString = bytesToHex(result);
        return rawString.substring(0, 8).concat("-")
                .concat(rawString.substring(8, 12)).concat("-")
                .concat(rawString.substring(12, 16)).concat("-")
                .concat(rawString.substring(16, 20)).concat("-")
                .concat(rawString.substring(20, 32));
    }

    public static String bytesToHex(byte[] bytes) {

        if (bytes == null) {
            return null;
        }
        byte[] hexChars = new byte[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            // High nibble first, so byte 0xA5 becomes "A5".
            hexChars[j * 2] = HEX_CHARS[(v >> 4) & 0x0f];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0f];
        }
        return new String(hexChars);
    }

    public static double calcDistance(int txPower, int rssi) {
        // A zero in either input returns -1.0 as a no-estimate marker.
        if (rssi == 0 || txPower == 0) {
            return -1.0;
        }


        // Both values are normally negative, so the ratio is positive. For example, rssi -50 and
        // txPower -59 give 0.847, and 0.847^10 is about 0.19; rssi -60 gives 1.017, and the fitted
        // curve gives about 1.13.
        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        } else {
            return 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
        }
    }

    public static byte[] getIBeaconData(ScanRecord scanRecord) {
        if (scanRecord != null) {
            SparseArray<byte[]> manufacturerSpecificData = scanRecord.getManufacturerSpecificData();

            if (manufacturerSpecificData == null || manufacturerSpecificData.size() == 0) {
                return null;
            }
            int len = manufacturerSpecificData.size();
            for (int i = 0; i < len; i++) {
                int key = manufacturerSpecificData.keyAt(i);
                byte[] data = manufacturerSpecificData.get(key);
                // Only entry key 76 with exactly 23 bytes qualifies, and the loop keeps scanning
                // past any others.
                if (key != 76 || data == null || data.length != 23) {
                    continue;
                }
                // The payload must open with 0x02 0x15; the first match wins.
                if (data[0] == 0x02 && data[1] == 0x15) {
                    return data;
                }
            }
        }

        return null;
    }

    public static int getTxPower(byte[] iBeaconData) {
        // Byte 22 is signed, so 0xC5 reads as -59.
        return iBeaconData[22];
    }

    public static int getMajor(byte[] iBeaconData) {
        // Bytes 18 and 19 are read big-endian, and bytes 20 and 21 likewise for the minor value.
        return combineBytes(iBeaconData[18], iBeaconData[19]);
    }

    public static int getMinor(byte[] iBeaconData) {
        return combineBytes(iBeaconData[20], iBeaconData[21]);
    }

    /**
     * Combines two bytes into an integer
     */
    public static int combineBytes(byte a, byte b) {
        // Masking stops sign extension, so 0xFF, 0xFF gives 65535 and 0x01, 0x02 gives 258.
        return ((a & 0xff) << 8) + (b & 0xff);
    }

}
