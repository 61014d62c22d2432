/*
 * Holds mutable static tuning values for offline lookup: cell freshness, Wi-Fi recency window,
 * tiered record limits and the enable switch.
 */
package offline;

public abstract class OfflineConfig {

    public static int validityMs = 600000;
    public static int tier3Count = 40;
    public static int recentWindowMs = 60000;
    public static long expiryMs = 3024000;
    public static boolean offlineEnabled = true;
    public static int tier2Count = 60;
    public static int tier1Count = 80;
    public static int cacheLimit = 100000;

}
