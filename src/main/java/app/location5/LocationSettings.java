/*
 * Mutable holder of the identity strings, status byte and enable flag handed to the location
 * engine; LocationManager2.isReady requires enabled to be true, and the strings start empty rather
 * than null.
 */
package app.location5;

/**
 * 定位服务设置类
 *
 * 保存定位服务使用的配置参数。
 */
public class LocationSettings {

    /**
     * 定位状态标志，初始为 -1
     */
    public byte status = (byte) -1;

    public String apiKey = "";

    public String cityCode = "";

    public String regionCode = "";

    public String deviceId = "";

    public String token = "";

    public String appVersion = "";

    public String channel = "";

    public String sessionId = "";

    /**
     * 定位功能启用状态，默认启用
     */
    public boolean enabled = true;

    public String[] whitelist = null;

    public ConfigHandle provider = null;

    /**
     * 配置处理器接口
     */
    public interface ConfigHandle {
    }

    public static boolean initialized = false;

    public static boolean defaultEnabled = true;
}
