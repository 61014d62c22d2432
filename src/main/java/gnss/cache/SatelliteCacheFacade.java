/*
 * Static, class-synchronized entry points onto the SatelliteCache singleton. updatePrimaryCache
 * converts mobile cell objects into records keyed by two packed ints and replaces the primary map.
 * updateSecondaryCache keys cached Wi-Fi entries by bssid and replaces the secondary map. Lookups
 * return the cache's signed age in seconds, or 0 for an unknown key.
 */
package gnss.cache;

import cell.BeaconRecord;
import cell.BluetoothRecord;
import cell.CellBase;
import cell.CellRecord;
import cell.ExtendedRecord;
import cell.GsmCell;
import app.wifi.CachedWifi;

import java.util.ArrayList;
import java.util.List;

public abstract class SatelliteCacheFacade {
   public static synchronized short getSignal(long key) {
      return SatelliteCache.getInstance().getPrimarySignal(key);
   }

   public static synchronized void updateSecondaryCache(List<CachedWifi> wifiList) {
      // A null or empty list leaves the secondary map untouched rather than clearing it.
      if (wifiList != null) {
         if (!wifiList.isEmpty()) {
            ArrayList records = new ArrayList(wifiList.size());

            for (CachedWifi wifi : wifiList) {
               // The bssid is used directly as the key, with rssi as the compared value and the
               // cached timestamp as the time.
               records.add(new LongSatelliteRecord(wifi.bssid, wifi.rssi, wifi.timestamp));
            }

            SatelliteCache.getInstance().updateSecondary(records);
         }
      }
   }

   public static synchronized void clearCache() {
      SatelliteCache.getInstance().clear();
   }

   public static long packKey(int high, int low) {
      // Masking stops a negative low value from sign-extending into the high half. For example,
      // packKey(1, -1) is 4294967296 + 4294967295 = 8589934591.
      return ((long) low & 4294967295L) | (((long) high & 4294967295L) << 32);
   }

   public static synchronized short getSecondarySignal(long key) {
      return SatelliteCache.getInstance().getSecondarySignal(key);
   }

   public static synchronized void updatePrimaryCache(List<CellBase> cells) {
      // A null or empty list leaves the primary map unchanged.
      if (cells != null) {
         if (!cells.isEmpty()) {
            ArrayList records = new ArrayList(cells.size());

            for (CellBase cell : cells) {
               SatelliteRecord record;
               if (cell instanceof GsmCell) {
                  GsmCell gsmCell = (GsmCell) cell;
                  record = new SatelliteCacheFacade.PackedSatelliteRecord(gsmCell.lac, gsmCell.cid, gsmCell.signalLevel, gsmCell.timeStamp);
               } else if (cell instanceof CellRecord) {
                  CellRecord cellRecord = (CellRecord) cell;
                  record = new SatelliteCacheFacade.PackedSatelliteRecord(cellRecord.tac, cellRecord.ci, cellRecord.signalLevel, cellRecord.timeStamp);
               } else if (cell instanceof BeaconRecord) {
                  BeaconRecord beaconRecord = (BeaconRecord) cell;
                  record = new SatelliteCacheFacade.PackedSatelliteRecord(beaconRecord.lac, beaconRecord.cid, beaconRecord.signalLevel, beaconRecord.timeStamp);
               } else if (cell instanceof BluetoothRecord) {
                  BluetoothRecord btRecord = (BluetoothRecord) cell;
                  // CDMA records key on the network id then the base station id.
                  record = new SatelliteCacheFacade.PackedSatelliteRecord(btRecord.networkId, btRecord.baseStationId, btRecord.signalLevel, btRecord.timeStamp);
               } else {
                  // Cell types not matched above are left out, so they also drop out of the
                  // primary map.
                  if (!(cell instanceof ExtendedRecord)) {
                     continue;
                  }

                  ExtendedRecord extRecord = (ExtendedRecord) cell;
                  // The cast keeps only the low 32 bits of nci, so ids differing only above bit
                  // 31 share a key.
                  record = new SatelliteCacheFacade.PackedSatelliteRecord(extRecord.tac, (int) extRecord.nci, extRecord.signalLevel, extRecord.timeStamp);
               }

               records.add(record);
            }

            // The primary contents are replaced by this list. A cell absent from the scan is
            // forgotten, and its age starts over if it returns.
            SatelliteCache.getInstance().updatePrimary(records);
         }
      }
   }

   /**
    * Record whose key is stored as given.
    */
   public static class LongSatelliteRecord implements SatelliteRecord {
      public long key;
      public int signalType;
      public long time;

      public LongSatelliteRecord(long k, int signal, long ts) {
         this.key = k;
         this.signalType = signal;
         this.time = ts;
      }

      @Override
      public long getKey() {
         return this.key;
      }

      @Override
      public int getSignalType() {
         return this.signalType;
      }

      @Override
      public long getTime() {
         return this.time;
      }
   }

   /**
    * Record whose key is packed from two ints, with system in the high half and svId in the low
    * half.
    */
   public static class PackedSatelliteRecord implements SatelliteRecord {
      public int system;
      public int svId;
      public int signalType;
      public long time;

      public PackedSatelliteRecord(int sys, int sv, int sig, long ts) {
         this.system = sys;
         this.svId = sv;
         this.signalType = sig;
         this.time = ts;
      }

      @Override
      public long getKey() {
         // Recomputed on each call, so changing system or svId changes the key.
         return SatelliteCacheFacade.packKey(this.system, this.svId);
      }

      @Override
      public int getSignalType() {
         return this.signalType;
      }

      @Override
      public long getTime() {
         return this.time;
      }
   }
}
