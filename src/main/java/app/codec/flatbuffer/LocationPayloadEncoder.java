package app.codec.flatbuffer;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import app.location.cache.LocationCache2;
import app.wifi.CachedWifi;
import cell.CellBase;

/**
 * Lays out one collected fix for upload: position (degrees x1e7), accuracy, UTC time and scan time,
 * then the cells (type, count, each key) and the Wi-Fi list (count, each BSSID, RSSI, frequency).
 */
public class LocationPayloadEncoder {
    public byte[] encode(AmapLocation location, LocationCache2.CacheSnapshot cells, long scanTime, List<CachedWifi> wifis) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt((int) Math.round(location.getLatitude() * 1e7));
            out.writeInt((int) Math.round(location.getLongitude() * 1e7));
            out.writeFloat(location.getAccuracy());
            out.writeLong(location.getLocationUtcTime());
            out.writeLong(scanTime);
            out.writeByte(cells == null ? -1 : cells.type);
            out.writeShort(cells == null ? 0 : cells.entries.size());
            if (cells != null) {
                for (Object cell : cells.entries) {
                    out.writeUTF(((CellBase) cell).getKey());
                }
            }
            out.writeShort(wifis == null ? 0 : wifis.size());
            if (wifis != null) {
                for (CachedWifi wifi : wifis) {
                    out.writeLong(wifi.bssid);
                    out.writeByte(wifi.rssi);
                    out.writeShort(wifi.frequency);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
