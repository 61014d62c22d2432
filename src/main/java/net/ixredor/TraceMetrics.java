/*
 * Collects per-request network trace data (trace id and start time set at construction, phase
 * timestamps, byte counts, URL, protocol details, events and an error) and renders it as JSON
 * through toString. Each phase-timestamp setter also copies its value into lastEventTime, so that
 * field follows whichever setter ran last, not the largest timestamp. Size methods only add,
 * ignoring empty strings and non-positive counts, and toString sums them into upsize and downsize.
 * No field is guarded by a lock.
 */
package net.ixredor;

import tracing.TraceIdGenerator;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import events.TraceEvent;

/**
 * 数据模型
 */
public class TraceMetrics {
    /**
     * Set in the constructor from TraceIdGenerator and written as traceId in toString.
     */
    public String traceId;
    public long callEnd;
    public long fetchStart;
    public long requestHeadersEnd;
    public long connectEnd;
    public String destinationIp;
    /**
     * Null until the first valid event is added; toString leaves out the events key while it is
     * null or empty.
     */
    public List<TraceEvent> events;

    public long domainLookupStart;

    public long secureConnectionEnd;
    public long responseBodyEnd;
    public String tlsVersion;
    public String url;
    /**
     * Holds the URL replaced by the last updateUrl call that changed it; toString writes it only
     * when non-empty.
     */
    public String originUrl;
    public long domainLookupEnd;
    public String contentType;
    public String networkLib;
    public long requestBodyStart;
    public Throwable error;

    /**
     * Wall-clock milliseconds at construction, reported as time in toString.
     */
    public long startTime;

    public long responseBodyStart;
    public long responseHeaderSize;

    public String method;
    public long requestHeaderSize;

    public boolean finished = false;
    /**
     * Copy of the timestamp from the most recent phase setter call; stays 0 until one runs.
     */
    public long lastEventTime;

    public String networkProtocolName;
    public long requestHeadersStart;

    public long responseHeadersEnd;
    public long requestBodySize;
    public long secureConnectionStart;

    public long responseHeadersStart;
    public long connectStart;
    public long requestBodyEnd;
    public long responseBodySize;
    public int httpCode;

    /**
     * Sizes are zeroed explicitly; every timestamp stays 0 until its setter runs, so an unset
     * phase shows as 0 in toPerformanceJson.
     */
    public TraceMetrics() {
        requestHeaderSize = 0;
        requestBodySize = 0;
        responseBodySize = 0;
        responseHeaderSize = 0;
        startTime = System.currentTimeMillis();
        traceId = TraceIdGenerator.generate();
    }

    public String getTraceId() {
        return traceId;
    }

    public void setHttpCode(int code) {
        this.httpCode = code;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addResponseBodySize(String resBody) {
        // 计算resBody的字节数
        if (TextUtils.isEmpty(resBody)) return;
        // Counts bytes in the platform default charset, not characters; with UTF-8, as on Android,
        // "héllo" adds 6, not 5.
        byte[] bytes = resBody.getBytes();
        responseBodySize += bytes.length;
    }

    public void addEvent(TraceEvent event) {
        // Null and invalid events are dropped; the list is created lazily on the first accepted
        // one.
        if (event == null) return;
        if (!event.isValid()) return;
        if (events == null) {
            events = new ArrayList<>();
        }
        events.add(event);
    }

    public boolean isFinished() {
        return finished;
    }

    public void setNetworkLib(String netLib) {
        this.networkLib = netLib;
    }

    /**
     * Unlike the phase setters, this leaves lastEventTime unchanged.
     */
    public void setCallEnd(long callEnd) {
        this.callEnd = callEnd;
    }

    public long getRequestHeaderSize() {
        return requestHeaderSize;
    }

    public void setNetworkProtocolName(String protocolName) {
        this.networkProtocolName = protocolName;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setDomainLookupEnd(long domainLookupEnd) {
        this.domainLookupEnd = domainLookupEnd;
        this.lastEventTime = domainLookupEnd;
    }

    public void addRequestHeaderSize(long headerSize) {
        // Zero and negative sizes are ignored, so the total never decreases.
        if (headerSize > 0) {
            requestHeaderSize += headerSize;
        }
    }

    public void setTlsVersion(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }

    public void setRequestBodyStart(long requestBodyStart) {
        this.requestBodyStart = requestBodyStart;
        this.lastEventTime = requestBodyStart;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestHeadersEnd(long requestHeadersEnd) {
        this.requestHeadersEnd = requestHeadersEnd;
        this.lastEventTime = requestHeadersEnd;
    }

    public void setRequestHeadersStart(long requestHeadersStart) {
        this.requestHeadersStart = requestHeadersStart;
        this.lastEventTime = requestHeadersStart;
    }

    public void setResponseBodyEnd(long responseBodyEnd) {
        this.responseBodyEnd = responseBodyEnd;
        this.lastEventTime = responseBodyEnd;
    }

    public void addResponseHeaderSize(long headerSize) {
        if (headerSize > 0) {
            responseHeaderSize += headerSize;
        }
    }

    public void setResponseBodyStart(long responseBodyStart) {
        this.responseBodyStart = responseBodyStart;
        this.lastEventTime = responseBodyStart;
    }

    public void setResponseHeadersEnd(long responseHeadersEnd) {
        this.responseHeadersEnd = responseHeadersEnd;
        this.lastEventTime = responseHeadersEnd;
    }

    public void setResponseHeadersStart(long responseHeadersStart) {
        this.responseHeadersStart = responseHeadersStart;
        this.lastEventTime = responseHeadersStart;
    }

    public long getLastEventTime() {
        return lastEventTime;
    }

    /**
     * Writes the sixteen phase timestamps as a flat object, including callEnd even though its
     * setter does not touch lastEventTime.
     */
    public final JSONObject toPerformanceJson() throws JSONException {
        JSONObject performanceObj = new JSONObject();
        performanceObj.put("fetchStart", fetchStart);
        performanceObj.put("domainLookupStart", domainLookupStart);
        performanceObj.put("domainLookupEnd", domainLookupEnd);
        performanceObj.put("connectStart", connectStart);
        performanceObj.put("secureConnectionStart", secureConnectionStart);
        performanceObj.put("secureConnectionEnd", secureConnectionEnd);
        performanceObj.put("connectEnd", connectEnd);
        performanceObj.put("requestHeadersStart", requestHeadersStart);
        performanceObj.put("requestHeadersEnd", requestHeadersEnd);
        performanceObj.put("requestBodyStart", requestBodyStart);
        performanceObj.put("requestBodyEnd", requestBodyEnd);
        performanceObj.put("responseHeadersStart", responseHeadersStart);
        performanceObj.put("responseHeadersEnd", responseHeadersEnd);
        performanceObj.put("responseBodyStart", responseBodyStart);
        performanceObj.put("responseBodyEnd", responseBodyEnd);
        performanceObj.put("callEnd", callEnd);
        return performanceObj;
    }

    public void setConnectStart(long connectStart) {
        this.connectStart = connectStart;
        this.lastEventTime = connectStart;
    }

    public void setRequestBodyEnd(long requestBodyEnd) {
        this.requestBodyEnd = requestBodyEnd;
        this.lastEventTime = requestBodyEnd;
    }

    public void setError(Throwable throwable) {
        this.error = throwable;
    }

    public final JSONArray eventsToJson() throws JSONException {
        JSONArray eventsArray = new JSONArray();
        // Iterates events directly, so it needs at least one accepted addEvent first; toString
        // checks this before calling.
        for (TraceEvent event : events) {
            eventsArray.put(event.toJson());
        }
        return eventsArray;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    public void addRequestBodySize(String bodyJsonOrString) {
        // 计算bodyJsonOrString的字节数
        if (TextUtils.isEmpty(bodyJsonOrString)) return;
        byte[] bytes = bodyJsonOrString.getBytes();
        requestBodySize += bytes.length;
    }

    public boolean updateUrl(String url) {
        // TextUtils.equals treats two nulls as equal, so setting null over null reports no change.
        boolean isChanged = !TextUtils.equals(this.url, url);
        if (!isChanged) return false;
        // The old URL moves to originUrl only on a real change; e.g. a.com then b.com leaves
        // originUrl a.com and url b.com, and a later c.com makes originUrl b.com.
        originUrl = this.url;
        this.url = url;
        return true;
    }

    public void setDomainLookupStart(long domainLookupStart) {
        this.domainLookupStart = domainLookupStart;
        this.lastEventTime = domainLookupStart;
    }

    public void setConnectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
        this.lastEventTime = connectEnd;
    }

    public void setFetchStart(long fetchStart) {
        this.fetchStart = fetchStart;
        this.lastEventTime = fetchStart;
    }

    public void setSecureConnectionEnd(long secureConnectionEnd) {
        this.secureConnectionEnd = secureConnectionEnd;
        this.lastEventTime = secureConnectionEnd;
    }

    public void setSecureConnectionStart(long secureConnectionStart) {
        this.secureConnectionStart = secureConnectionStart;
        this.lastEventTime = secureConnectionStart;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from any put stops further keys, but the keys already added are still
        // returned.
        try {
            jsonObject.put("traceId", traceId);
            jsonObject.put("originIP", "");
            jsonObject.put("destinationIP", destinationIp);
            jsonObject.put("url", url);
            if (!TextUtils.isEmpty(originUrl)) {
                jsonObject.put("originUrl", originUrl);
            }
            jsonObject.put("networkLib", networkLib);
            jsonObject.put("httpCode", httpCode);
            jsonObject.put("method", method);
            jsonObject.put("version", "1.0.0");
            jsonObject.put("sdkVersion", "1.6.5");
            jsonObject.put("contentType", contentType);
            jsonObject.put("networkProtocolName", networkProtocolName);
            jsonObject.put("tlsVersion", tlsVersion);
            // upsize and downsize are header plus body byte totals; e.g. 300 header bytes and 1200
            // body bytes give 1500.
            jsonObject.put("upsize", requestHeaderSize + requestBodySize);
            jsonObject.put("downsize", responseHeaderSize + responseBodySize);
            jsonObject.put("time", startTime);
            jsonObject.put("performance", toPerformanceJson());
            if (events != null && !events.isEmpty()) {
                jsonObject.put("events", eventsToJson());
            }
            // The error is reported only as its printed stack trace, under error.stack.
            if (error != null) {
                JSONObject errorObj = new JSONObject();
                errorObj.put("stack", stackTraceToString(error));
                jsonObject.put("error", errorObj);
            }
        } catch (JSONException e) {
            // ignore the exception
        }
        return jsonObject.toString();
    }

    /**
     * Prints the full trace, including causes, into a string; the writer is closed in finally
     * after the text is taken.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }
}
