/*
 * Decides whether a permission is usable by asking Context first and then the matching app op. It
 * returns 0 when granted, -1 when the permission is denied and -2 when the app op refuses it.
 */
package app.permission;

import androidx.core.app.AppOpsManagerCompat;

import android.content.Context;
import android.os.Process;

public abstract class PermissionChecker {

  public static int checkPermission(Context context, String permission) {
    return checkPermissionForPackage(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
  }

  public static int checkPermissionForPackage(Context context, String permission, int pid, int uid, String packageName) {
    if (context.checkPermission(permission, pid, uid) == -1) {
      return -1;
    }
    String opName = AppOpsManagerCompat.permissionToOp(permission);
    if (opName == null) {
      return 0;
    }
    // A null package name is replaced by the first package that shares the uid, and a uid with no
    // packages counts as denied.
    if (packageName == null) {
      String[] packages = context.getPackageManager().getPackagesForUid(uid);
      if (packages == null || packages.length <= 0) {
        return -1;
      }
      packageName = packages[0];
    }
    return AppOpsManagerCompat.noteProxyOpNoThrow(context, opName, packageName) != 0 ? -2 : 0;
  }
}
