/*
 * Holds process-wide, mutable endpoint settings as public static fields. Six request addresses are
 * fixed at declaration, and seven more strings stay null until other code assigns them. A static
 * block sets a retry count of 5 and two key strings, while enabled keeps the boolean default of
 * false.
 */
package app.config2;

public abstract class ApsUrlConfig {
    public static String locateUrl = "m5.amap.com/ws/transfer/auth/aps/locate";

    public static String dualStackLocateUrl = "dualstack-m5.amap.com/ws/transfer/auth/aps/locate";

    public static String apsUrl = "aps.amap.com/APS/r?&q=0&ver=";

    public static String apsOverseaUrl = "http://aps.oversea.amap.com/APS/r?&q=0&ver=";

    public static String locateTestUrl = "http://maps.testing.amap.com/ws/transfer/auth/aps/locate";

    public static String apsTestUrl = "http://aps.testing.amap.com/APS/r?&q=0&ver=";

    public static String fallbackUrl;

    public static String hostName;

    public static String hostNameAlt;

    public static String fallbackUrlAlt;

    public static String dualUrl;

    public static String apsUrlAlt;

    public static String apsUrlBackup;

    public static String rssiKey;

    public static String mixMode;

    public static int retryCount;

    public static boolean enabled;

    static {
        ApsUrlConfig.retryCount = 5;
        ApsUrlConfig.rssiKey = "rssi";
        ApsUrlConfig.mixMode = "mix";
    }
}
