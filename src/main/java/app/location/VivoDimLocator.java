/*
 * Tracks whether the Vivo permission provider lists this package as granted fuzzy location. This
 * is gated by API 30 or higher and by bit value 2 of the "dim" cloud setting, read at class load.
 * refreshFuzzyLocation queries the provider and stores the answer in fuzzyLocationAllowed.
 * isFuzzyLocationAllowed only returns that stored flag, so it stays false until a refresh has run.
 * parseAccuracy separately reads an accuracy figure from location extras.
 */
package app.location;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.cloud.BasicCloudConfig;
import app.request.SdkState;
import app.device.AppContext;
import log.Log2;

public abstract class VivoDimLocator {
  public static boolean dimEnabled = true;
  public static boolean fuzzyLocationAllowed = false;
  public static final Uri permissionUri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/fuzzy_location_apps");
  public static ContentResolver resolver = null;

  static {
    try {
      dimEnabled = (BasicCloudConfig.get().getInt("dim", 15) & 2) == 2;
    } catch (Exception e) {
      Log2.errorWithThrowable("VivoDimLocator", e);
    }
  }

  /**
   * Returns 2000 when extras is null, when "flAcc" is missing (parseFloat on null throws and is
   * caught) or when the text is not a number; "35.5" gives 35.5.
   */
  public static float parseAccuracy(Bundle extras) {
    if(extras == null) {
      return 2000.0F;
    }

    try {
      return Float.parseFloat(extras.getString("flAcc"));
    } catch (Exception ignored) {
    }

    return 2000.0F;
  }

  public static void refreshFuzzyLocation() {
    if (!isDimSupported()) {
      return;
    }

    Cursor cursor = null;

    try {
      // The resolver is fetched once and reused. The flag is reset before reading, so a missing
      // row means not allowed; any row with a non-null name and selected_fuzzy of 1 sets it true.
      if (resolver == null) {
        resolver = ((Context)AppContext.getContext()).getContentResolver();
      }
      cursor = resolver.query(permissionUri, new String[] { "package_name", "selected_fuzzy"}, "package_name=?", new String[] { SdkState.getPackageName() }, null);
      fuzzyLocationAllowed = false;
      while (cursor != null && cursor.moveToNext()) {
        if (cursor.getString(0) != null && cursor.getInt(1) == 1) {
          fuzzyLocationAllowed = true;
          break;
        }
      }
    } catch (IllegalArgumentException e) {
      fuzzyLocationAllowed = false;
      Log2.logError(e);
    } catch (Exception e) {
      fuzzyLocationAllowed = false;
      Log2.errorWithThrowable("VivoDimLocator", e);
    } catch (Throwable e) {
      fuzzyLocationAllowed = false;
      throw e;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  public static boolean isDimSupported() {
    try {
      return Build.VERSION.SDK_INT >= 30 && dimEnabled;
    } catch (Exception e) {
      Log2.errorWithThrowable("VivoDimLocator", e);
    }

    return false;
  }

  public static boolean isFuzzyLocationAllowed() {
    if (!isDimSupported()) {
      return false;
    }

    return fuzzyLocationAllowed;
  }
}
