package bridge;

/**
 * The host's log level for network-location reports (read by location.SdkBridge).
 */
public interface LogConfig {
    int getLogLevel();
}
