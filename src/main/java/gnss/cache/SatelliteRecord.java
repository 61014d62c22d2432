/*
 * Keyed value with a timestamp, as consumed by the cache's update methods.
 */
package gnss.cache;

public interface SatelliteRecord {
   long getKey();

   int getSignalType();

   long getTime();
}
