/*
 * Carries one response: its status, headers, body stream or bytes, retry count and error. readBody
 * drains a stream into memory, gunzipping when asked to and when the headers allow it.
 */
package app.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import location.util.IoUtils;
import log.Log2;

public class HttpResponse {

    public int retryCount;

    public byte[] data;


    public Map headers;
    public InputStream content;

    public int statusCode;
    public Exception error;

    /**
     * Returns null for a null stream or on any read error, which discards bytes already read. A
     * non-null stream is always closed.
     */
    public byte[] readBody(InputStream inputStream, boolean gzip) {
        if (inputStream != null) {
            String encoding;
            // Gzip needs both the flag and a last Content-Encoding value containing "gzip". If the
            // gzip header cannot be read, the original stream is read as it is.
            if (gzip && this.headers != null && (encoding = getHeader("Content-Encoding")) != null && encoding.contains("gzip")) {
                try {
                    inputStream = new GZIPInputStream(inputStream);
                } catch (IOException e) {
                    Log2.logError(e);
                }
            }
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] bs = new byte[512];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                while (true) {
                    int len = bis.read(bs);
                    if (len != -1) {
                        bos.write(bs, 0, len);
                    } else {
                        return bos.toByteArray();
                    }
                }
            } catch (IOException e2) {
                Log2.logError(e2);
            } finally {
                IoUtils.closeQuietly(bis);
            }
        }
        return null;
    }

    public String getHeader(String headerName) {
        Map map = this.headers;
        // Each header name maps to a list of values, and the last one is returned. An absent name
        // or empty list gives null.
        List list = map == null ? null : (List) map.get(headerName);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return (String) list.get(list.size() - 1);
    }
}
