/*
 * Answers every LocationConfig query from the delegate when one is set, and from fixed defaults
 * otherwise, so LocationManager2 can read settings with no external config. Each call reads the
 * delegate once into a local, so a concurrent change of the field affects only later calls.
 */
package app.location5;

/**
 * 委托模式的定位配置实现
 *
 * 将所有配置项的读取委托给内部的 LocationConfig；
 * 当内部配置为 null 时返回预定义的默认值。
 */
public class DelegatingLocationConfig implements LocationConfig {
    /**
     * 实际提供配置数据的对象，可为 null
     */
    public LocationConfig delegate;

    @Override
    public boolean isEnabled() {
        LocationConfig config = delegate;
        // 未设置委托对象时默认启用
        return config != null ? config.isEnabled() : true;
    }

    @Override
    public long getUpdateInterval() {
        // Defaults with no delegate: interval 0, debug off, max level 6, batch size 8, max count
        // 10, min count 5, cache size 100, test mode off, threshold 0.95, max size 100, distance
        // limit 1000, timeout 60 seconds, search radius 16, fallback off.
        LocationConfig config = delegate;
        return config != null ? config.getUpdateInterval() : 0L;
    }

    @Override
    public boolean isDebug() {
        LocationConfig config = delegate;
        return config != null ? config.isDebug() : false;
    }

    @Override
    public int getMaxLevel() {
        LocationConfig config = delegate;
        return config != null ? config.getMaxLevel() : 6;
    }

    @Override
    public int getBatchSize() {
        LocationConfig config = delegate;
        return config != null ? config.getBatchSize() : 8;
    }

    @Override
    public int getMaxCount() {
        LocationConfig config = delegate;
        return config != null ? config.getMaxCount() : 10;
    }

    @Override
    public int getMinCount() {
        LocationConfig config = delegate;
        return config != null ? config.getMinCount() : 5;
    }

    @Override
    public int getCacheSize() {
        LocationConfig config = delegate;
        return config != null ? config.getCacheSize() : 100;
    }

    @Override
    public boolean isTestMode() {
        LocationConfig config = delegate;
        return config != null ? config.isTestMode() : false;
    }

    @Override
    public float getThreshold() {
        LocationConfig config = delegate;
        return config != null ? config.getThreshold() : 0.95F;
    }

    @Override
    public int getMaxSize() {
        LocationConfig config = delegate;
        return config != null ? config.getMaxSize() : 100;
    }

    @Override
    public float getDistanceLimit() {
        LocationConfig config = delegate;
        return config != null ? config.getDistanceLimit() : 1000.0F;
    }

    @Override
    public int getTimeoutSeconds() {
        LocationConfig config = delegate;
        return config != null ? config.getTimeoutSeconds() : 60;
    }

    @Override
    public int getSearchRadius() {
        LocationConfig config = delegate;
        return config != null ? config.getSearchRadius() : 16;
    }

    @Override
    public boolean isFallbackEnabled() {
        LocationConfig config = delegate;
        return config != null ? config.isFallbackEnabled() : false;
    }
}
