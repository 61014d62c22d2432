/*
 * Configuration that location code reads: boolean feature switches, long timing values, integer
 * levels and limits, one ratio, and setFlag as the only setter.
 */
package app.location2;

public interface LocationSettings {
   void setFlag(boolean flag);

   boolean isIndoorEnabled();

   boolean isScanEnabled();

   boolean isAgeEnabled();

   boolean isRssiEnabled();

   boolean isWifiEnabled();

   boolean isCellEnabled();

   boolean isSensorEnabled();

   boolean isGpsEnabled();

   long getTimeoutMs();

   long getExpireMs();

   long getRetryMs();

   long getBackoffMs();

   long getWindowMs();

   int getLevel();

   int getCount();

   double getRatio();

   boolean isFallbackEnabled();

   boolean isCacheEnabled();

   boolean isDebugEnabled();

   int getMaxInterval();

   int getMinInterval();
}
