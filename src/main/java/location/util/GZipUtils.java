/*
 * Gzip-compresses and decompresses whole byte arrays in memory. Null or empty input logs a warning
 * and returns null, not an empty array. Any stream exception is rethrown to the caller after the
 * finally block has quietly closed each stream.
 */
package location.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import log.Log2;
import okio.Okio;

public abstract class GZipUtils {

    public static byte[] decompress(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            Log2.warn("GZipUtils", "decompress input bytes is null");
            return null;
        }
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream gis = null;
        try {
            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(data);
            gis = new GZIPInputStream(bis);
            // Okio copies the whole inflated stream into bos until the gzip data ends, so the
            // result is the complete uncompressed payload.
            Okio.buffer(Okio.source(gis)).readAll(Okio.sink(bos));
            bos.flush();
            return bos.toByteArray();
        } catch (Exception e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(bis);
            IoUtils.closeQuietly(gis);
            IoUtils.closeQuietly(bos);
        }
    }

    public static byte[] compress(byte[] data) throws IOException {
        if (data == null || data.length == 0) {
            Log2.warn("GZipUtils", "compress input bytes is null");
            return null;
        }
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gos = null;
        try {
            bos = new ByteArrayOutputStream();
            // 定义压缩流
            gos = new GZIPOutputStream(bos);
            gos.write(data);
            // finish() writes the remaining deflated bytes and the gzip trailer into bos without
            // closing it. Without this call toByteArray would return an incomplete gzip stream.
            gos.finish();
            return bos.toByteArray();
        } catch (Exception e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(gos);
        }
    }
}
