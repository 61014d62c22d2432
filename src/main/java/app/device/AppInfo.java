/*
 * Reads the app's version name, version code and label from the package manager once, then serves
 * the cached copy from a shared static array.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;

import log.Log2;

public abstract class AppInfo {
   // versionName, versionCode, application label
   public static String[] info = new String[]{"", "", ""};
   /**
    * Set only after a lookup succeeds, so a failure leaves it false and the next call tries again.
    */
   public static volatile boolean loaded;

   public static String[] loadInfo() {
      if(loaded) {
         return info;
      }

      // If AppContext.init has not run, this is null, and the resulting exception is logged while
      // the defaults are returned.
      Context context = AppContext.getContext();
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         info[0] = packageInfo.versionName;
         info[1] = String.valueOf(packageInfo.versionCode);
         PackageItemInfo applicationInfo = packageInfo.applicationInfo;
         if(applicationInfo != null) {
            CharSequence label = applicationInfo.loadLabel(context.getPackageManager());
            if(label != null) {
               info[2] = label.toString();
            }
         }
         loaded = true;
      } catch (Exception e) {
         Log2.logError(e);
      }

      // Callers get the shared array itself, so writes to it affect every later caller.
      return info;
   }
}
