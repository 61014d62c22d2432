/*
 * Read-only set of tuning values for the location engine; DelegatingLocationConfig supplies a
 * default for each one when no implementation is given.
 */
package app.location5;

/**
 * 定位配置接口
 *
 * 定义定位服务的可配置参数。
 */
public interface LocationConfig {

    /** 定位功能是否启用 */
    boolean isEnabled();

    long getUpdateInterval();

    boolean isDebug();

    int getMaxLevel();

    int getBatchSize();

    int getMaxCount();

    int getMinCount();

    int getCacheSize();

    boolean isTestMode();

    float getThreshold();

    int getMaxSize();

    float getDistanceLimit();

    int getTimeoutSeconds();

    int getSearchRadius();

    boolean isFallbackEnabled();
}
