/*
 * Holds the settings passed to LocationClient.start2, which clones them before its worker thread
 * reads them during initialization.
 */
package app.location4;

import app.net.HttpClient;
import log.Logger;

public class ClientOption {
    public String uuid;
    public String cloudHost;
    public String serviceUrl;
    public String license;
    public String appKey;
    public Logger logger;
    public HttpClient protocol;
    /**
     * When true, start2 skips MonitorBootstrap initialization, and forceStart then has no effect.
     */
    public boolean localOnly;
    public boolean forceStart;
    public boolean debugEnabled;
    public LocationMode mode = LocationMode.STANDARD;

    @Override
    public ClientOption clone() {
        // Copies every field into a new instance; logger and protocol stay shared references, not
        // copies.
        ClientOption option = new ClientOption();
        option.uuid = uuid;
        option.cloudHost = cloudHost;
        option.serviceUrl = serviceUrl;
        option.license = license;
        option.appKey = appKey;
        option.logger = logger;
        option.protocol = protocol;
        option.localOnly = localOnly;
        option.forceStart = forceStart;
        option.debugEnabled = debugEnabled;
        option.mode = mode;
        return option;
    }

    public enum LocationMode {
        STANDARD,
        WANXIANG;

        /**
         * Returns a new array on each call, so callers can change it without affecting the enum.
         */
        public static LocationMode[] getAll() {
            return new LocationMode[]{STANDARD, WANXIANG};
        }
    }
}
