/*
 * Performs the same approximate-location permission check for devices from none of the four listed
 * manufacturers. At class load it reads bit value 8 of "dim" and the "d_get_dim" flag.
 * isApproximateLocationAllowed returns the stored permission result, refreshing it first when
 * d_get_dim is 1, and it is false below API 30. isFakeHuawei decides whether such a device
 * qualifies and keeps its first answer in fakeHuaweiCache.
 */
package app.location;

import android.os.Build;

import app.cloud.BasicCloudConfig;
import app.request.SdkState;
import app.signal.PermissionHelper;
import location.util.LocationFormatter;
import location.util.ManufacturerUtil;
import log.Log2;

public abstract class HuaweiFakeDimLocator {
  public static boolean dimEnabled = true;
  public static boolean dimGetDim = false;
  public static Boolean fakeHuaweiCache = null;
  public static boolean approximateLocation = false;

  static {
    try {
      BasicCloudConfig config = BasicCloudConfig.get();
      dimGetDim = config.getInt("d_get_dim", 0) == 1;
      // 15 & 8 = 8, so the switch is on when the key is absent; a value of 7 gives 0 and turns it
      // off.
      dimEnabled = (config.getInt("dim", 15) & 8) == 8;
    } catch (Exception e) {
      Log2.errorWithThrowable("FakeHuaweiDimLocator", e);
    }
  }

  public static boolean isApproximateLocationAllowed() {
    if (!isDimSupported()) {
      return false;
    }

    if (dimGetDim) {
      refreshApproximateLocation();
    }

    return approximateLocation;
  }

  public static void refreshApproximateLocation() {
    if (!isDimSupported()) {
      return;
    }
    // 是否具备华为模糊定位权限
    approximateLocation = PermissionHelper.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
  }

  public static boolean isDimSupported() {
    try {
      // API 30 及以上且云端开关开启
      return  Build.VERSION.SDK_INT >= 30 && dimEnabled;
    } catch (Exception e) {
      Log2.errorWithThrowable("FakeHuaweiDimLocator", e);
    }

    return false;
  }

  /**
   * Returns false for Xiaomi, Oppo, Huawei or Vivo devices, for an empty service key, or when the
   * key appears in the comma-separated "fake_huawei" list. The match ignores case, but entries are
   * not trimmed, so " ab" never matches "ab". It returns true when the list is empty, when the key
   * is absent from it, or when any Throwable is caught. Every outcome is cached, so config changes
   * after the first call are not seen.
   */
  public static boolean isFakeHuawei() {
    if (fakeHuaweiCache != null) {
      return fakeHuaweiCache;
    }
    //判断是哪个厂商的设备
    if (ManufacturerUtil.isXiaomi() || ManufacturerUtil.isOppo() || ManufacturerUtil.isHuawei() || ManufacturerUtil.isVivo()) {
      fakeHuaweiCache = false;
      return false;
    }

    try {
      //获取服务key
      String serviceKey = SdkState.getServiceKey();
      if (LocationFormatter.isEmpty(serviceKey)) {
        fakeHuaweiCache = false;
        return false;
      }
      //云端下发的app key列表
      String fakeHuaweiServiceKeys = BasicCloudConfig.get().getString("fake_huawei", "");
      if (LocationFormatter.isEmpty(fakeHuaweiServiceKeys)) {
        fakeHuaweiCache = true;
        return true;
      }
      //校验是否和配置的key匹配，如果在配置里面为部分排除在外的app
      String[] serviceKeys = fakeHuaweiServiceKeys.split(",");
      for(String key:serviceKeys){
        if(serviceKey.equalsIgnoreCase(key)){
          fakeHuaweiCache = false;
          return false;
        }
      }

    } catch (Throwable e) {
      Log2.errorWithThrowable("FakeHuaweiDimLocator", e);
    }
    fakeHuaweiCache = true;
    return true;
  }

}
