/*
 * Picks the most relevant recent record from a scan and turns it into a colon-separated key, with
 * helpers for numeric parsing. bestRecordKey filters records by their flags, their age and the
 * per-type identifier ranges of isValidRecord. It then sorts them with the shared RecordComparator
 * and keys the first one.
 */
package app.gnss.util;

import core.AppContext;
import cell.BeaconRecord;
import cell.BluetoothRecord;
import cell.CellBase;
import cell.CellRecord;
import cell.ExtendedRecord;
import cell.GsmCell;
import scan.CellScanResult;
import wifi.CachedWifi;
import app.location5.LocationManager2;
import location.util.LocationFormatter;
import log.Log2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class LocationRecords {
  public static class RecordComparator implements Comparator {
    @Override
    public int compare(Object leftValue, Object rightValue) {
      return compareRecords((CellBase)leftValue, (CellBase)rightValue);
    }

    /**
     * Orders newest timestamp first, then stronger normalized signal, then higher type number;
     * e.g. equal timestamps with signals -70 and 99 put the -70 record first because 99 becomes
     * -999.
     */
    public int compareRecords(CellBase leftRecord, CellBase rightRecord) {
      int timeCompare = Long.compare(rightRecord.timestamp, leftRecord.timestamp);
      if (timeCompare == 0) {
        int channelCompare =
            Integer.compare(normalizedCode(rightRecord.signalStrength),
                normalizedCode(leftRecord.signalStrength));
        timeCompare = channelCompare;
      }
      if (timeCompare == 0) {
        // On a full tie a CellRecord (4) sorts before a BeaconRecord (3).
        int typeCompare = Integer.compare(recordTypeOf(rightRecord), recordTypeOf(leftRecord));
        timeCompare = typeCompare;
      }
      return timeCompare;
    }
  }

  public static RecordComparator comparator = new RecordComparator();

  public static int recordTypeOf(CellBase record) {
    return recordType(record);
  }

  public static int recordType(CellBase record) {
    // The first matching instanceof wins, and a record of none of these classes gets 0, so it
    // sorts after all listed types on a full tie.
    int type = 0;
    if (record instanceof BeaconRecord) {
      type = 3;
    } else if (record instanceof CellRecord) {
      type = 4;
    } else if (record instanceof BluetoothRecord) {
      type = 1;
    } else if (record instanceof GsmCell) {
      type = 2;
    } else if (record instanceof ExtendedRecord) {
      type = 5;
    }
    return type;
  }

  public static int normalizedCode(int code) {
    return normalizeCode(code);
  }

  // 99 marks an unknown value; it is mapped to -999 so it sorts last.
  public static int normalizeCode(int code) {
    int normalized = code;
    if (code == 99) {
      normalized = -999;
    }
    return normalized;
  }

  public static String bestRecordKey(CellScanResult scanResult) {
    String result = "";
    if (scanResult == null) {
      return result;
    }
    ArrayList<CellBase> qualified = new ArrayList();
    List<CellBase> records = scanResult.cells;
    int recordCount = records.size();
    for (int record = 0; record < recordCount; ++record) {
      CellBase candidate = (CellBase)records.get(record);
      if (candidate.enabled && candidate.registered) {
        long now = AppContext.getClock().currentTimeMillis();
        // Age is truncated to whole seconds: a record 30.9 s old has age 30 and passes only if the
        // timeout exceeds 30.
        int age = (int) ((now - candidate.timestamp) / 1000L);
        int timeoutSeconds = LocationManager2.getInstance().getTimeoutSeconds();
        if ( (age < timeoutSeconds) && isValidRecord(candidate)) {
          qualified.add(candidate);
        }
      }
    }
    int qualifiedCount = qualified.size();
    CellBase bestRecord = null;
    if (qualifiedCount > 0) {
      // Sorting the filtered copy puts the preferred record at index 0; if nothing qualified, the
      // result stays empty.
      Collections.sort(qualified, comparator);
      bestRecord = (CellBase)qualified.get(0);
    }
    if (bestRecord != null) {
      // Bluetooth records are keyed by system, network and station ids; every other type uses
      // getMcc, getMnc, getAreaCode and getCellId.
      if (bestRecord instanceof BluetoothRecord && bestRecord.isValid()) {
        BluetoothRecord bluetoothRecord = (BluetoothRecord)bestRecord;
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(bluetoothRecord.systemId);
        keyBuilder.append(":");
        keyBuilder.append(bluetoothRecord.networkId);
        keyBuilder.append(":");
        keyBuilder.append(bluetoothRecord.stationId);
        result = keyBuilder.toString();
      } else if (isValidRecord(bestRecord)) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(bestRecord.getMcc());
        keyBuilder.append(":");
        keyBuilder.append(bestRecord.getMnc());
        keyBuilder.append(":");
        keyBuilder.append(bestRecord.getAreaCode());
        keyBuilder.append(":");
        keyBuilder.append(bestRecord.getCellId());
        result = keyBuilder.toString();
      }
    }
    return result;
  }

  public static long parseLong(String value) {
    // Returns -1 for empty input or when the parser throws, so a parsed -1 cannot be told apart
    // from failure.
    long parsed = -1L;
    if (LocationFormatter.isEmpty(value)) {
      return parsed;
    }
    try {
      parsed = AppContext.getParser().parse(value);
    } catch (Throwable error) {
      Log2.logError(error);
    }
    return parsed;
  }

  // Accepts only identifiers inside the plausible range of each record type.
  public static boolean isValidRecord(CellBase record) {
    boolean valid = false;
    if (record == null) {
      return valid;
    }
    // Bounds have an inclusive lower end and an exclusive upper end here: cid 1..65534 and lac
    // 1048576..268435455, so cid 65535 fails.
    if (record instanceof CellRecord) {
      CellRecord cellRecord = (CellRecord)record;
      int cid = cellRecord.cid;
      int lac = cellRecord.lac;
      if ( (cid < 1 || cid >= 65535) || (lac < 1048576 || lac >= 268435456)) {
        return valid;
      } else {
        return true;
      }
    } else if (record instanceof ExtendedRecord) {
      ExtendedRecord extendedRecord = (ExtendedRecord)record;
      int cid = extendedRecord.cid;
      long lac = extendedRecord.lac;
      // Here the cid upper bound is inclusive (65536..16777215), while lac must be at least
      // 2147483648 and below 0x1000000000, which needs the long field.
      if (cid < 65536 || cid > 16777215) {
        return valid;
      } else {
        if (lac < 2147483648L || lac >= 0x1000000000L) {
          return valid;
        }
        return true;
      }
    } else if (record instanceof BeaconRecord) {
      BeaconRecord beaconRecord = (BeaconRecord)record;
      int major = beaconRecord.major;
      int minor = beaconRecord.minor;
      if ( (major < 1 || major >= 65535) || (minor < 65536 || minor >= 268435456)) {
        return valid;
      } else {
        return true;
      }
    } else if (record instanceof GsmCell) {
      GsmCell gsmCell = (GsmCell)record;
      int mcc = gsmCell.mcc;
      int mnc = gsmCell.mnc;
      if ( (mcc < 1 || mcc >= 65535) || (mnc < 256 || mnc >= 65536)) {
        return valid;
      } else {
        return true;
      }
    } else {
      valid = record.isValid();
      return valid;
    }
  }

  public static long toTimestamp(long value) {
    // Converts the value to text with CachedWifi.toKey and parses that text; any failure is logged
    // and yields -1.
    String raw = CachedWifi.toKey(value);
    long timestamp = -1L;
    try {
      timestamp = AppContext.getParser().parse(raw);
    } catch (Throwable error) {
      Log2.logError(error);
    }
    return timestamp;
  }
}
