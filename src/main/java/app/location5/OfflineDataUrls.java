/*
 * Holds the host and path of the offline repeat-data endpoint, with no scheme.
 */
package app.location5;

/**
 * OfflineDataUrls（离线数据URL常量）
 *
 * 集中定义离线位置数据相关的服务端地址。
 */
public abstract class OfflineDataUrls {

    public static String repeatDataUrl = "aloc-offline.amap.com/LoadOfflineData/repeatData";

}
