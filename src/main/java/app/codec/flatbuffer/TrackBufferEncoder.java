package app.codec.flatbuffer;

import com.amap.location.support.bean.location.AmapLocation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import app.gnss.GnssMeasureOptions;

/**
 * Lays out one track point for upload: the host's scene, position (degrees x1e7), accuracy, speed,
 * bearing, UTC time, satellite count and mean signal (x100), then each satellite's
 * constellation, id and C/N0.
 */
public class TrackBufferEncoder {
    public byte[] encodeTrack(AmapLocation location, List<GnssMeasureOptions> satellites, String scene) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(scene == null ? "" : scene);
            out.writeInt((int) Math.round(location.getLatitude() * 1e7));
            out.writeInt((int) Math.round(location.getLongitude() * 1e7));
            out.writeFloat(location.getAccuracy());
            out.writeFloat(location.getSpeed());
            out.writeFloat(location.getBearing());
            out.writeLong(location.getLocationUtcTime());
            out.writeByte(location.getOptAttrInt("satellites", 0));
            out.writeShort(location.getOptAttrInt("snr", 0));
            out.writeByte(satellites.size());
            for (GnssMeasureOptions satellite : satellites) {
                out.writeByte(satellite.getPageIndex());
                out.writeByte(satellite.getPageCount());
                out.writeFloat(satellite.getAlpha());
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
