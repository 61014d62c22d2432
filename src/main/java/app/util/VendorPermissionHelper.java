/*
 * Opens a settings screen chosen by phone maker, and checks through AppOpsManager reflection
 * whether certain operations are set to MODE_IGNORED. openVendorSettings tests the lowercased
 * Build.MANUFACTURER against decoded names in a fixed order and builds a vendor-specific intent.
 * If starting that intent throws, it falls back to a generic settings intent. isBackgroundAllowed
 * shares no state with it and needs no prior call.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.strings.StringDecoder;

import java.lang.reflect.Method;

/**
 * 按手机厂商跳转权限设置页并检查相关权限的工具类
 */
public abstract class VendorPermissionHelper {

    /**
     * 跳转到对应厂商的权限设置页面，失败时改用通用设置页
     */
    public static void openVendorSettings(Context context) {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        try {
            // This is a substring match and the first matching branch wins, so a maker string
            // containing two of the names takes the earlier branch.
            if (manufacturer.contains(StringDecoder.decode("", ""))) {
                intent.setAction(StringDecoder.decode("", ""));
                intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), context.getPackageName());
            } else if (manufacturer.contains(StringDecoder.decode("", ""))) {
                intent.setClassName(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else if (manufacturer.contains(StringDecoder.decode("", ""))) {
                intent.setAction(StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), context.getPackageName());
            } else if (manufacturer.contains(StringDecoder.decode("", ""))) {
                intent.setAction(StringDecoder.decode("", ""));
                intent.putExtra(StringDecoder.decode("", ""), context.getPackageName());
            } else {
                intent.setAction(StringDecoder.decode("", ""));
                intent.setData(Uri.fromParts(StringDecoder.decode("", ""), context.getPackageName(), null));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Clears the component set by setClassName so the fallback resolves by action and data
            // alone; extras put earlier stay on the intent. This second startActivity sits outside
            // any try, so its exception reaches the caller.
            intent.setComponent(null);
            intent.setAction(StringDecoder.decode("", ""));
            intent.setData(Uri.fromParts(StringDecoder.decode("", ""), context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * 通过 AppOps 检查相关操作是否被忽略（MODE_IGNORED），检查失败时视为允许
     */
    public static boolean isBackgroundAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(StringDecoder.decode("", ""));
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        
        try {
            // 24: OP_SYSTEM_ALERT_WINDOW
            int[] ops_codes = new int[]{24};
            if (manufacturer.contains(StringDecoder.decode("", ""))) {
                // For one maker, op 10017 is checked after 24; the loop stops at the first code
                // that reports MODE_IGNORED.
                ops_codes = new int[]{24, 10017};
            }
            
            // Looked up by reflection with an (int, int, String) signature and called with this
            // process's uid and package name; the result is unboxed from Integer.
            Method method = AppOpsManager.class.getMethod(StringDecoder.decode("", ""), int.class, int.class, String.class);
            for (int o : ops_codes) {
                int result = (Integer) method.invoke(ops, o, android.os.Process.myUid(), context.getPackageName());
                LogUtils.error(StringDecoder.decode("", "") + result + StringDecoder.decode("", "") + o);
                if (manufacturer.contains(StringDecoder.decode("", ""))) {
                    if (result == AppOpsManager.MODE_IGNORED) return false;
                } else {
                    if (result == AppOpsManager.MODE_IGNORED) return false;
                }
            }
            // Reached when no checked op is MODE_IGNORED; allowed, errored and default modes all
            // count as allowed.
            return true;
        } catch (Exception e) {
            LogUtils.error(StringDecoder.decode("", "") + e.getMessage());
            return true;
        }
    }
}
