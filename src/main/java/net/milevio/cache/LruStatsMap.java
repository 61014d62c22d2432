package net.milevio.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Insertion order, so re-putting an existing key never delays its eviction.
 */
public class LruStatsMap extends LinkedHashMap {
   public final StatsRecorder owner;

   public LruStatsMap(StatsRecorder owner) {
      this.owner = owner;
   }

   // Caps the map at 100 entries by dropping the oldest one
   @Override
   public boolean removeEldestEntry(Map.Entry eldest) {
      return this.size() > 100;
   }
}
