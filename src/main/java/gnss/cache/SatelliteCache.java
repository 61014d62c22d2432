/*
 * Keeps a process-wide pair of keyed maps of signal entries, primary and secondary, each with a
 * spare map and its own lock. An update fills the spare map from the live one and swaps the two,
 * then clears the old map. Entry objects for repeated keys are reused, and keys absent from the
 * update are dropped. Lookups turn an entry's timestamp into an age in seconds, with the sign
 * showing whether the entry was created in a first fill.
 */
package gnss.cache;

import app.device.AppContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SatelliteCache {
   public static volatile SatelliteCache instance;
   public static Object instanceLock = new Object();
   /**
    * Live map read by getPrimarySignal. The whole object is replaced on each update.
    */
   public Map primaryEntries;
   public Object primaryLock;
   public Map secondaryEntries;
   /**
    * Empty between updates and refilled from primaryEntries on the next one.
    */
   public Map spareEntries;
   public Map spareSecondaryEntries;
   public Object secondaryLock;

   public SatelliteCache() {
      this.primaryLock = new Object();
      this.secondaryLock = new Object();
      this.primaryEntries = new HashMap();
      this.spareEntries = new HashMap();
      this.secondaryEntries = new HashMap();
      this.spareSecondaryEntries = new HashMap();
   }

   public static SatelliteCache getInstance() {
      // The volatile field plus a second check under instanceLock makes concurrent first calls
      // share one instance.
      if (instance == null) {
         synchronized (instanceLock) {
            if (instance == null) {
               instance = new SatelliteCache();
            }
         }
      }

      return instance;
   }

   public static long currentTime() {
      return AppContext.getClock().now();
   }

   public short getPrimarySignal(long key) {
      return this.signalFrom(this.primaryEntries, key);
   }

   public short getSecondarySignal(long key) {
      return this.signalFrom(this.secondaryEntries, key);
   }

   // Age of the entry in seconds, clamped to [1, 32767]; negative for entries taken from the first fill.
   public final short signalFrom(Map<Long, SatelliteCache.CacheEntry> map, long key) {
      synchronized (map) {
         SatelliteCache.CacheEntry entry = map.get(key);
         if (entry != null) {
            // For example, an entry 4500 ms old gives 4, while one 200 ms old gives 0, which is
            // raised to 1, so a found entry never yields 0. Ages above 32767 s are capped.
            short signal = (short) Math.max(1L, Math.min(32767L, (currentTime() - entry.timestamp) / 1000L));
            return entry.pending ? signal : (short) (-signal);
         }
      }

      // 0 means the key is absent.
      return 0;
   }

   /**
    * Only the live maps are emptied. The next update therefore takes the first-fill branch and
    * marks every entry as not pending.
    */
   public void clear() {
      synchronized (this.primaryLock) {
         this.primaryEntries.clear();
      }

      synchronized (this.secondaryLock) {
         this.secondaryEntries.clear();
      }
   }

   // Builds the target map from the records, keeping an existing entry while its value is unchanged.
   public final void fillEntries(List<SatelliteRecord> newRecords, Map<Long, SatelliteCache.CacheEntry> existing, Map<Long, SatelliteCache.CacheEntry> target) {
      currentTime();
      int existingSize = existing.size();
      Iterator iterator = newRecords.iterator();
      // First fill: every entry is stored with pending false, so lookups on it return negative
      // ages.
      if (existingSize == 0) {
         while (iterator.hasNext()) {
            SatelliteRecord record = (SatelliteRecord) iterator.next();
            SatelliteCache.CacheEntry entry = new SatelliteCache.CacheEntry();
            entry.strength = record.getSignalType();
            entry.timestamp = record.getTime();
            entry.pending = false;
            target.put(record.getKey(), entry);
         }
      } else {
         while (iterator.hasNext()) {
            SatelliteRecord record = (SatelliteRecord) iterator.next();
            long key = record.getKey();
            SatelliteCache.CacheEntry entry = existing.get(key);
            // A key not seen before gets a new entry with the record's time and pending true.
            if (entry == null) {
               entry = new SatelliteCache.CacheEntry();
               entry.strength = record.getSignalType();
               entry.timestamp = record.getTime();
               entry.pending = true;
            } else if (entry.strength != record.getSignalType()) {
               entry.strength = record.getSignalType();
               entry.timestamp = record.getTime();
               entry.pending = true;
            }

            // Only listed keys reach the target, so keys missing from this batch vanish after the
            // swap. With duplicate keys, the last record wins.
            target.put(key, entry);
         }
      }
   }

   public void updatePrimary(List<SatelliteRecord> records) {
      if (records != null && !records.isEmpty()) {
         synchronized (this.primaryLock) {
            this.fillEntries(records, this.primaryEntries, this.spareEntries);
            // Swapping makes the filled map live. The former live map is then cleared and becomes
            // the spare for the next update.
            Map temp = this.primaryEntries;
            this.primaryEntries = this.spareEntries;
            this.spareEntries = temp;
            temp.clear();
         }
      }
   }

   public void updateSecondary(List<SatelliteRecord> records) {
      if (records != null && !records.isEmpty()) {
         synchronized (this.secondaryLock) {
            this.fillEntries(records, this.secondaryEntries, this.spareSecondaryEntries);
            Map temp = this.secondaryEntries;
            this.secondaryEntries = this.spareSecondaryEntries;
            this.spareSecondaryEntries = temp;
            temp.clear();
         }
      }
   }

   public static class CacheEntry {
      public int strength;
      public long timestamp;
      public boolean pending;

      public CacheEntry() {
      }
   }
}
