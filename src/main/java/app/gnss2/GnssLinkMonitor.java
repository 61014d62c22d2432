/*
 * Keeps link-request state in one lazily created instance and reports link status to the listener
 * held by LocationCallbacks. checkTimeout compares a caller-supplied time with lastUpdateTime and
 * reports status -1, with GnssConfig.linkDistance as the reason, when the link is late or close to
 * it.
 */
package app.gnss2;

import com.amap.location.support.security.gnssrtk.LinkInfo;

import app.device.AppContext;
import gnss.GnssConfig;
import callback.LocationCallbacks;
import location.util.LocationFormatter;

import org.json.JSONObject;

public class GnssLinkMonitor {

    public static volatile GnssLinkMonitor instance;
    public static Object instanceLock = new Object();

    public long requestId;
    public long linkType;
    public String linkUrl;
    public long lastUpdateTime;
    public int timeoutMillis = 6000;

    /**
     * This is double-checked locking. Because instance is volatile, a thread that sees it non-null
     * also sees the fully built object.
     */
    public static GnssLinkMonitor getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new GnssLinkMonitor();
                }
            }
        }
        return instance;
    }

    public final void sendLinkStatus(int status, int reason) {
        if (LocationCallbacks.getListener() == null) {
            return;
        }
        try {
            // The request object is nested under sdkRequestInfo, and that wrapper goes as a string
            // under the Links key of extras. requestId takes the current wall-clock time, so each
            // call overwrites the previous id and linkType.
            JSONObject sdkRequestInfo = new JSONObject();
            sdkRequestInfo.put("requestType", 0);
            requestId = AppContext.getClock().currentTimeMillis();
            sdkRequestInfo.put("requestID", String.valueOf(requestId));
            linkType = status;
            sdkRequestInfo.put("linkType", status);
            sdkRequestInfo.put("ext", String.valueOf(reason));

            JSONObject linksWrapper = new JSONObject();
            linksWrapper.put("sdkRequestInfo", sdkRequestInfo);

            JSONObject extras = new JSONObject();
            extras.put("Links", linksWrapper.toString());

            LocationCallbacks.getListener().onStatusChanged("CT3", -1L, -1L, extras);
        } catch (Exception e) {
            //ignore
        }
    }

    public long getDeadline() {
        return lastUpdateTime + timeoutMillis;
    }

    /**
     * Example with timeoutMillis 6000 and lastUpdateTime 0: 4000 sends nothing and returns true.
     * 5500 falls in the final second, so it sends -1 and returns true. 6500 sends -1 and returns
     * false.
     */
    public boolean checkTimeout(long nowMillis) {
        long elapsed = nowMillis - lastUpdateTime;
        if (elapsed > timeoutMillis) {
            sendLinkStatus(-1, GnssConfig.linkDistance);
            return false;
        }
        if (elapsed > timeoutMillis - 1000) {
            sendLinkStatus(-1, GnssConfig.linkDistance);
        }
        return true;
    }

    public String getLinkAddress() {
        return LocationFormatter.isEmpty(linkUrl) ? "" : linkUrl;
    }

    public LinkInfo getLinkInfo() {
        return null;
    }
}
