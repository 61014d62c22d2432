package device;

/** Device and app identifiers for app.request.SdkState (implemented by app.device.DeviceInfo2). */
public interface DeviceInfoProvider {
    String getAdiu();

    String getBrand();

    String[] getAppInfo();

    String getBssid();

    String getDeviceExtra();

    String getDeviceExtra2();

    String getManufacturer();

    String getModel();

    String getOaid();

    String getOsVersion();

    String getPackageName();

    long getReservedLong();

    int getSdkVersion();

    String getSsid();

    String getTid();

    void setAdiu(String adiu);

    void setOaid(String oaid);

    void setTid(String tid);
}
