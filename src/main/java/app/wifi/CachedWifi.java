package app.wifi;

/** One Wi-Fi access point as seen by a scan or the current connection. */
public class CachedWifi implements Cloneable {
    public final boolean connected;
    public long bssid;
    public int rssi;
    public String ssid;
    public int frequency;
    public long timestamp;
    public short age;

    public CachedWifi(boolean connected) {
        this.connected = connected;
    }

    /** "aa:bb:cc:dd:ee:ff" as a 48-bit number; 0 for a missing or malformed address. */
    public static long bssidToLong(String bssid) {
        if (bssid == null) {
            return 0;
        }
        String hex = bssid.replace(":", "");
        if (hex.length() != 12) {
            return 0;
        }
        try {
            return Long.parseLong(hex, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The inverse of bssidToLong: "aa:bb:cc:dd:ee:ff". */
    public static String toMacString(long mac) {
        StringBuilder sb = new StringBuilder();
        for (int shift = 40; shift >= 0; shift -= 8) {
            sb.append(String.format("%02x", (mac >> shift) & 0xFF)).append(shift > 0 ? ":" : "");
        }
        return sb.toString();
    }

    @Override
    public CachedWifi clone() {
        try {
            return (CachedWifi) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
