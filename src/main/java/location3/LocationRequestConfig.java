/*
 * Abstract base for a location request that holds a name, a minimum distance, a minimum time and a
 * mock-filter flag, all read through getters. Subclasses receive location, provider and status
 * callbacks.
 */
package location3;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * 定位请求配置基类
 * 
 * 包括请求名称、最小距离、最小时间间隔和是否过滤模拟位置等配置项
 */
public abstract class LocationRequestConfig {
    // 请求名称
    private String mName;
    // 最小距离
    private double mMinDistance;
    // 最小时间间隔
    private long mMinTime;
    // 是否过滤模拟位置
    private boolean mFilterMock;

    /**
     * 默认构造函数
     */
    public LocationRequestConfig() {
        mName = "";
        mMinTime = 0;
        mMinDistance = 0;
        mFilterMock = false;
    }

    /**
     * 带名称的构造函数
     * 
     * @param name 请求名称
     */
    public LocationRequestConfig(String name) {
        mMinTime = 0;
        mMinDistance = 0;
        mFilterMock = false;
        // The name is stored as passed, so a null argument leaves getName returning null, unlike
        // the default constructor's empty string.
        mName = name;
    }

    public double getMinDistance() {
        return mMinDistance;
    }

    public long getMinTime() {
        return mMinTime;
    }

    public String getName() {
        return mName;
    }

    /**
     * 是否过滤模拟位置
     * 
     * @return true - 过滤，false - 不过滤
     */
    public boolean isFilterMock() {
        return mFilterMock;
    }

    /**
     * Subclasses must implement these four location, provider and status callbacks; only
     * onSubLocationReport has a default, which does nothing.
     */
    public abstract void onLocationChanged(AmapLocation location);

    public abstract void onProviderDisabled(String provider);

    public abstract void onProviderEnabled(String provider);

    public abstract void onStatusChanged(String event, int status);

    /**
     * 子位置报告回调，默认不做处理
     * 
     * @param location 位置对象
     */
    public void onSubLocationReport(AmapLocation location) {
    }

    public void setFilterMock(boolean filter) {
        mFilterMock = filter;
    }

    public void setMinDistance(double minDistance) {
        // There is no range check, so negative or NaN distances are kept as given, and the same
        // holds for setMinTime.
        mMinDistance = minDistance;
    }

    public void setMinTime(long minTime) {
        mMinTime = minTime;
    }

    public void setName(String name) {
        mName = name;
    }
}
