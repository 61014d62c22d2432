/*
 * Static forwarders from callers to Android Context methods, grouped into nested holder classes by
 * topic: foreground services, colors and system services, drawables and internal directories,
 * external storage directories, and activity launching. Most top-level methods pass straight
 * through to one of those holders, while checkSelfPermission calls Context.checkPermission itself.
 * No method keeps state between calls, so they can be called in any order.
 */
package app.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;

import java.io.File;

public abstract class ContextHelper {
  public static final Object sFirstLock = new Object();
  public static final Object sSecondLock = new Object();

  public static int getColor(Context context, int color) {
    return ColorApi.getColor(context, color);
  }

  /**
   * Reports true whenever the call returns. A failure inside Context.startActivities, such as
   * ActivityNotFoundException, surfaces as an exception rather than as a false result.
   */
  public static boolean startActivities(Context context, Intent[] intents, Bundle options) {
    ActivityStarter.startActivities(context, intents, options);
    return true;
  }

  public static Drawable getDrawable(Context context, int id) {
    return ResourceApi.getDrawable(context, id);
  }

  public static void startActivity(Context context, Intent intent, Bundle options) {
    ActivityStarter.startActivity(context, intent, options);
  }

  /**
   * Checks the permission for the calling process by passing its own pid and uid, which gives
   * PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). A null name is refused here with
   * IllegalArgumentException and never reaches Context.
   */
  public static int checkSelfPermission(Context context, String permission) {
    if (permission == null) {
      throw new IllegalArgumentException("permission is null");
    }
    return context.checkPermission(permission, Process.myPid(), Process.myUid());
  }

  public static File[] getExternalFilesDirs(Context context, String type) {
    return ExternalDirsApi.getExternalFilesDirs(context, type);
  }

  public static File[] getExternalCacheDirs(Context context) {
    return ExternalDirsApi.getExternalCacheDirs(context);
  }

  /**
   * Drops the ComponentName that ForegroundApi returns, so callers cannot tell from this method
   * which service was started.
   */
  public static void startForegroundService(Context context, Intent intent) {
    ForegroundApi.startForegroundService(context, intent);
  }

  public abstract static class ForegroundApi {
    public static ComponentName startForegroundService(Context context, Intent service) {
      return context.startForegroundService(service);
    }
  }

  public abstract static class ColorApi {
    public static ColorStateList getColorStateList(Context context, int id) {
      return context.getColorStateList(id);
    }

    public static <T> T getSystemService(Context context, Class<T> clazz) {
      return context.getSystemService(clazz);
    }

    public static int getColor(Context context, int id) {
      return context.getColor(id);
    }

    public static String getSystemServiceName(Context context, Class<?> clazz) {
      return context.getSystemServiceName(clazz);
    }
  }

  public abstract static class ResourceApi {
    public static Drawable getDrawable(Context context, int id) {
      return context.getDrawable(id);
    }

    public static File getNoBackupFilesDir(Context context) {
      return context.getNoBackupFilesDir();
    }

    public static File getCodeCacheDir(Context context) {
      return context.getCodeCacheDir();
    }
  }

  /**
   * Array results have one slot per storage volume, and a slot can be null when that volume is not
   * currently available.
   */
  public abstract static class ExternalDirsApi {
    public static File[] getExternalFilesDirs(Context context, String type) {
      return context.getExternalFilesDirs(type);
    }

    public static File[] getObbDirs(Context context) {
      return context.getObbDirs();
    }

    public static File[] getExternalCacheDirs(Context context) {
      return context.getExternalCacheDirs();
    }
  }

  /**
   * Options are passed through unchanged, and a null Bundle is accepted by Context.
   */
  public abstract static class ActivityStarter {
    public static void startActivity(Context context, Intent intent, Bundle options) {
      context.startActivity(intent, options);
    }

    public static void startActivities(Context context, Intent[] intents, Bundle options) {
      context.startActivities(intents, options);
    }
  }
}
