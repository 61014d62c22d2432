package app.location3;

/**
 * The settings a network-location report is sent with (made by location.SdkBridge.createConfig).
 */
public abstract class ReportConfig {
    public abstract String appName();

    public abstract String host();

    public abstract String token();

    public abstract String region();

    public abstract String sessionId();

    public abstract String path();

    public abstract String deviceId();

    public abstract boolean enabled();

    public abstract boolean useCache();

    public abstract boolean keepAlive();
}
