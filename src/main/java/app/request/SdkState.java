/*
 * Process-wide store of the device and product values that HeaderBuilder reads, kept in volatile
 * static fields with non-null defaults. Most getters are lazy: if the field is empty and a
 * DeviceInfoProvider has been installed with setSdkConfig, they copy the provider's value in and
 * keep it, so the provider is asked again only while the field stays empty. getUptimeMillis and
 * getNetworkTypeCode instead refresh from the provider on every call. Several setters write
 * through to the provider as well, keeping the cached field and the provider in step.
 */
package app.request;

import device.DeviceInfoProvider;
import location.util.LocationFormatter;
import storage.KeyValueStore;

public abstract class SdkState {
    public static volatile String brandName;
    public static volatile String carrier;
    public static volatile String locationPayload;
    public static volatile String channel;
    public static volatile int networkType;
    public static final Object lock;
    public static volatile String customData;
    public static volatile String deviceId;
    public static volatile String packageName;
    public static volatile long uptimeMillis;
    public static volatile String appKey;
    /**
     * Null until setSdkConfig runs; getters that consult it check for null first, so without it
     * they return only the cached fields.
     */
    public static DeviceInfoProvider sdkConfig;
    public static volatile String sdkVersionName;
    public static volatile String productId;
    /**
     * Three empty strings that getAppInfo returns when no provider is set, so indexes 0 to 2 stay
     * valid.
     */
    public static String[] appInfoFallback;
    public static volatile String sdkPlatform;
    public static volatile String appSignature;
    public static volatile String androidId;
    public static volatile String token;
    public static volatile String serviceKey;
    public static volatile String productVersion;
    public static volatile String wifiInfo;
    /**
     * Starts at -1, a value HeaderBuilder rejects, so setProtocolCode must be called with 0 or
     * more before a header can be built.
     */
    public static volatile byte protocolCode;
    public static volatile String osVersion;
    public static volatile String macAddress;
    public static volatile String imei;
    public static volatile String imsi;
    public static volatile String channelName;
    public static volatile String sdkChannelType;
    public static volatile boolean debugMode;
    public static volatile String cityCode;
    public static volatile String language;
    public static volatile String protocolType;

    static {
        SdkState.sdkVersionName = "5.3";
        SdkState.sdkChannelType = "STANDARD";
        SdkState.debugMode = false;
        SdkState.language = "zh";
        SdkState.protocolCode = -1;
        lock = new Object();
        SdkState.appInfoFallback = new String[]{"", "", ""};
        SdkState.imei = "";
        SdkState.channel = "";
        SdkState.deviceId = "";
        SdkState.imsi = "";
        SdkState.androidId = "";
        SdkState.customData = "";
        SdkState.packageName = "";
        SdkState.appKey = "";
        SdkState.token = "";
        SdkState.locationPayload = "";
        SdkState.cityCode = "";
        SdkState.macAddress = "";
        SdkState.wifiInfo = "";
        SdkState.osVersion = "";
        SdkState.protocolType = "";
        SdkState.sdkPlatform = "";
        SdkState.brandName = "";
        SdkState.carrier = "";
        SdkState.productVersion = "";
        SdkState.serviceKey = "";
        SdkState.channelName = "";
        SdkState.appSignature = "";
        SdkState.productId = "";
        SdkState.networkType = 0;
    }

    public static String getAppKey() {
        // Copies the provider's getOsVersion while the field is empty. Check-then-set is not
        // atomic, so concurrent first calls may each query the provider and the last write wins;
        // the volatile field still makes the stored value visible to other threads.
        if(SdkState.isEmpty(SdkState.appKey) && SdkState.sdkConfig != null) {
            SdkState.appKey = SdkState.sdkConfig.getOsVersion();
        }

        return SdkState.emptyIfNull(SdkState.appKey);
    }

    public static String getAndroidId() {
        if(SdkState.isEmpty(SdkState.androidId) && SdkState.sdkConfig != null) {
            SdkState.androidId = SdkState.sdkConfig.getDeviceExtra();
        }

        return SdkState.emptyIfNull(SdkState.androidId);
    }

    public static String[] getAppInfo() {
        // Returns the provider's array or the fallback array itself, so a caller that writes into
        // the fallback changes it for later calls.
        return SdkState.sdkConfig == null ? SdkState.appInfoFallback : SdkState.sdkConfig.getAppInfo();
    }

    public static String getAppSignature() {
        // Built once from the app info and package name, then reused; with appInfo {"a","b","c"}
        // and package "p", the value is "ca,p". An array shorter than three leaves the field
        // unchanged.
        if(LocationFormatter.isEmpty(SdkState.appSignature)) {
            String[] appInfo = SdkState.getAppInfo();
            if(appInfo != null && appInfo.length >= 3) {
                SdkState.appSignature = appInfo[2] + appInfo[0] + "," + SdkState.getPackageName();
            }
        }

        return SdkState.appSignature;
    }

    public static String getCityCode() {
        if(SdkState.isEmpty(SdkState.cityCode) && SdkState.sdkConfig != null) {
            SdkState.cityCode = SdkState.sdkConfig.getDeviceExtra2();
        }

        return SdkState.emptyIfNull(SdkState.cityCode);
    }

    public static String getDeviceId() {
        return SdkState.emptyIfNull(SdkState.deviceId);
    }

    public static boolean isDebug() {
        return SdkState.debugMode;
    }

    public static String getChannel() {
        // Reads key channel_dic from KeyValueStore while the field is empty; if the store returns
        // its empty default, the field stays empty and the store is read again on the next call.
        if(SdkState.channel.isEmpty()) {
            SdkState.channel = KeyValueStore.getString("channel_dic", "");
        }

        return SdkState.channel;
    }

    public static String getChannelName() {
        if(SdkState.isEmpty(SdkState.channelName) && SdkState.sdkConfig != null) {
            SdkState.channelName = SdkState.sdkConfig.getSsid();
        }

        return SdkState.emptyIfNull(SdkState.channelName);
    }

    public static String getCustomData() {
        return SdkState.emptyIfNull(SdkState.customData);
    }

    public static boolean isEmpty(String value) {
        // True for null or zero length, the same test HeaderBuilder uses; the lazy getters treat
        // both as not yet filled.
        return value == null || value.length() == 0 ? true : false;
    }

    public static String getImei() {
        if(SdkState.isEmpty(SdkState.imei) && SdkState.sdkConfig != null) {
            SdkState.imei = SdkState.sdkConfig.getManufacturer();
        }

        return SdkState.emptyIfNull(SdkState.imei);
    }

    public static String getImsi() {
        if(SdkState.isEmpty(SdkState.imsi) && SdkState.sdkConfig != null) {
            SdkState.imsi = SdkState.sdkConfig.getAdiu();
        }

        return SdkState.emptyIfNull(SdkState.imsi);
    }

    public static String getLanguage() {
        return SdkState.language;
    }

    public static long getUptimeMillis() {
        // Unlike the lazy getters, refreshes from getReservedLong on every call while a provider
        // is set; without one it returns the last stored value, which is 0 initially.
        if(SdkState.sdkConfig != null) {
            SdkState.uptimeMillis = SdkState.sdkConfig.getReservedLong();
        }

        return SdkState.uptimeMillis;
    }

    public static String getLocationPayload() {
        return SdkState.emptyIfNull(SdkState.locationPayload);
    }

    public static String getMacAddress() {
        if(SdkState.isEmpty(SdkState.macAddress) && SdkState.sdkConfig != null) {
            SdkState.macAddress = SdkState.sdkConfig.getTid();
        }

        return SdkState.emptyIfNull(SdkState.macAddress);
    }

    /**
     * Getters rely on this so they never return null, even after a provider hands back null.
     */
    public static String emptyIfNull(String value) {
        if(value == null) {
            value = "";
        }

        return value;
    }

    /**
     * Returns the carrier field, filled from sdkConfig.getOaid().
     */
    public static String getNetworkType() {
        if(SdkState.isEmpty(SdkState.carrier) && SdkState.sdkConfig != null) {
            SdkState.carrier = SdkState.sdkConfig.getOaid();
        }

        return SdkState.emptyIfNull(SdkState.carrier);
    }

    public static int getNetworkTypeCode() {
        if(SdkState.sdkConfig != null) {
            // Refreshes from the provider's getSdkVersion on each call; HeaderBuilder narrows the
            // result to a byte for slot 3.
            SdkState.networkType = SdkState.sdkConfig.getSdkVersion();
        }

        return SdkState.networkType;
    }

    public static DeviceInfoProvider getSdkConfig() {
        return SdkState.sdkConfig;
    }

    public static String getPackageName() {
        if(SdkState.isEmpty(SdkState.packageName) && SdkState.sdkConfig != null) {
            SdkState.packageName = SdkState.sdkConfig.getPackageName();
        }

        return SdkState.emptyIfNull(SdkState.packageName);
    }

    /**
     * Returns productId, which setHostOverride fills; HeaderBuilder requires it to be non-empty
     * and writes it to slot 2.
     */
    public static String getHostOverride() {
        return SdkState.emptyIfNull(SdkState.productId);
    }

    public static String getProductVersion() {
        return SdkState.productVersion;
    }

    public static byte getProtocolCode() {
        return SdkState.protocolCode;
    }

    /**
     * Caches sdkConfig.getBssid() in the protocolType field.
     */
    public static String getProductId() {
        if(SdkState.isEmpty(SdkState.protocolType) && SdkState.sdkConfig != null) {
            SdkState.protocolType = SdkState.sdkConfig.getBssid();
        }

        return SdkState.emptyIfNull(SdkState.protocolType);
    }

    public static String getSdkChannelType() {
        return SdkState.sdkChannelType;
    }

    public static String getPlatformName() {
        String str;
        // Maps codes 0 through 9 and 12 to labels; 10, 11, negative values such as the initial -1,
        // and anything else give the default label.
        switch(SdkState.protocolCode) {
            case 1: {
                str = "flp";
                break;
            }
            case 2: {
                str = "nlp";
                break;
            }
            case 3: {
                str = "autosdk";
                break;
            }
            case 4: {
                str = "opensdk";
                break;
            }
            case 5: {
                str = "manu";
                break;
            }
            case 6: {
                str = "baseon";
                break;
            }
            case 7: {
                str = "nlp-sdk";
                break;
            }
            case 8: {
                str = "amapsdkcloud";
                break;
            }
            case 9: {
                str = "ams";
                break;
            }
            case 12: {
                str = "baseon_mini";
                break;
            }
            case 0: {
                str = "amapsdk";
                break;
            }
            default: {
                str = "unknow";
                break;
            }
        }

        return str;
    }

    public static String getSdkPlatform() {
        return SdkState.emptyIfNull(SdkState.sdkPlatform);
    }

    public static String getServiceKey() {
        if(SdkState.isEmpty(SdkState.serviceKey) && SdkState.sdkConfig != null) {
            SdkState.serviceKey = SdkState.sdkConfig.getBrand();
        }

        return SdkState.emptyIfNull(SdkState.serviceKey);
    }

    public static String getToken() {
        return SdkState.emptyIfNull(SdkState.token);
    }

    public static String getWifiInfo() {
        if(SdkState.isEmpty(SdkState.wifiInfo) && SdkState.sdkConfig != null) {
            SdkState.wifiInfo = SdkState.sdkConfig.getModel();
        }

        return SdkState.emptyIfNull(SdkState.wifiInfo);
    }

    public static boolean isSupportedProtocol() {
        // True only for codes 0, 2, 4, 7 and 12. For code 3 all five inequalities hold, so the
        // ternary yields false; for code 4 the last one fails and it yields true.
        boolean supported = SdkState.getProtocolCode() != 0 && SdkState.getProtocolCode() != 2 && SdkState.getProtocolCode() != 7 && SdkState.getProtocolCode() != 12 && SdkState.getProtocolCode() != 4 ? false : true;
        return supported;
    }

    public static String getBrandName() {
        return SdkState.emptyIfNull(SdkState.brandName);
    }

    public static void setBrandName(String value) {
        // Null is ignored, so a value once set cannot be reset to null, though an empty string is
        // accepted.
        if(value != null) {
            SdkState.brandName = value;
        }
    }

    public static void setCarrier(String value) {
        // Ignores empty input and repeats of the current value; otherwise pushes the value to the
        // provider's setOaid before caching it, so getNetworkType then returns it without
        // consulting the provider.
        if(!SdkState.isEmpty(value) && !value.equals(SdkState.carrier)) {
            if(SdkState.sdkConfig != null) {
                SdkState.sdkConfig.setOaid(value);
            }

            SdkState.carrier = value;
        }
    }

    public static void setDebugMode(boolean value) {
        SdkState.debugMode = value;
    }

    public static void setImsi(String value) {
        // Same rule as setCarrier, writing through to setAdiu; getImsi then serves the cached
        // value.
        if(!SdkState.isEmpty(value) && !value.equals(SdkState.imsi)) {
            if(SdkState.sdkConfig != null) {
                SdkState.sdkConfig.setAdiu(value);
            }

            SdkState.imsi = value;
        }
    }

    public static void setLanguage(String value) {
        // Accepts null, unlike most setters, and getLanguage returns it unchanged, so callers may
        // see null.
        SdkState.language = value;
    }

    public static void setLocationPayload(String value) {
        if(value != null) {
            SdkState.locationPayload = value;
        }
    }

    public static void setOsVersion(String value) {
        if(value != null) {
            SdkState.osVersion = value;
        }
    }

    public static void setProductVersion(String value) {
        SdkState.productVersion = value;
    }

    public static void setProtocolCode(byte value) {
        SdkState.protocolCode = value;
    }

    public static void setSdkChannelType(String value) {
        if(value != null) {
            SdkState.sdkChannelType = value;
        }
    }

    public static void setChannel(String value) {
        // Compares against and stores into macAddress, writing through to the provider's setTid;
        // getMacAddress then returns this value, and HeaderBuilder sends it in slot 5.
        if(!SdkState.isEmpty(value) && !value.equals(SdkState.macAddress)) {
            if(SdkState.sdkConfig != null) {
                SdkState.sdkConfig.setTid(value);
            }

            SdkState.macAddress = value;
        }
    }

    public static void setCustomData(String value) {
        if(value != null) {
            SdkState.customData = value;
        }
    }

    public static void setDeviceId(String value) {
        if(value != null) {
            SdkState.deviceId = value;
        }
    }

    /**
     * Null is ignored; an empty string is stored but then fails HeaderBuilder's config check.
     */
    public static void setHostOverride(String value) {
        if(value != null) {
            SdkState.productId = value;
        }
    }

    public static void setSdkConfig(DeviceInfoProvider value) {
        // Replacing the provider does not clear fields already filled from the old one; only empty
        // fields and the two refreshed values pick up the new source.
        SdkState.sdkConfig = value;
    }

    public static void setSdkPlatform(String value) {
        // Requires a non-empty value that differs from the current one; unlike setCarrier, there
        // is no provider to update.
        if(!SdkState.isEmpty(value) && !value.equals(SdkState.sdkPlatform)) {
            SdkState.sdkPlatform = value;
        }
    }

    public static void setSdkVersionName(String value) {
        SdkState.sdkVersionName = value;
    }

    public static void setToken(String value) {
        if(value != null) {
            SdkState.token = value;
        }
    }
}
