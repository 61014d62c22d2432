/*
 * Reports whether the Huawei approximate-location permission is held, gated by a cloud switch. The
 * static initializer reads bit value 4 of "dim" (default 15, and 15 & 4 = 4 keeps it on) and
 * whether "d_get_dim" is 1; if reading fails the field defaults stay. refreshApproximateLocation
 * stores the permission check in approximateLocation. isApproximateLocationAllowed returns that
 * stored value and re-checks first only when d_get_dim was 1.
 */
package app.location;

import app.cloud.BasicCloudConfig;
import app.signal.PermissionHelper;
import log.Log2;

public abstract class HuaweiDimLocator {
  public static boolean dimEnabled = true;
  public static boolean dimGetDim = false;
  public static boolean approximateLocation = false;

  static {
    try {
      BasicCloudConfig config = BasicCloudConfig.get();
      dimGetDim = config.getInt("d_get_dim", 0) == 1;
      dimEnabled = (config.getInt("dim", 15) & 4) == 4;
    } catch (Exception e) {
      Log2.errorWithThrowable("HuaweiDimLocator", e);
    }
  }

  public static boolean isApproximateLocationAllowed() {
    if(!isDimSupported()) {
      return false;
    }

    if(dimGetDim) {
      refreshApproximateLocation();
    }

    // With d_get_dim off this stays false until refreshApproximateLocation has run.
    return approximateLocation;
  }

  public static void refreshApproximateLocation() {
    if(!isDimSupported()) {
      return;
    }

    approximateLocation = PermissionHelper.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
  }

  public static boolean isDimSupported() {
    try {
      return dimEnabled;
    } catch (Exception e) {
      Log2.errorWithThrowable("HuaweiDimLocator", e);
    }

    return false;
  }

}
