/*
 * Brand checks that compare the string from SdkState.getImei() case-insensitively against a fixed
 * name. Each check logs any exception thrown while reading that value and reports false. A null
 * value also gives false, because equalsIgnoreCase returns false for null.
 */
package location.util;

import log.Log2;
import app.request.SdkState;

public abstract class ManufacturerUtil {

    public static boolean isOppo() {
        try {
            // For example, "oppo" or "Oppo" match here, while "OPPO " with a trailing space does
            // not.
            return "OPPO".equalsIgnoreCase(SdkState.getImei());
        } catch (Exception e) {
            Log2.errorWithThrowable("ManuUtil", e);
            return false;
        }
    }

    public static boolean isHuawei() {
        try {
            return "HUAWEI".equalsIgnoreCase(SdkState.getImei());
        } catch (Exception e) {
            Log2.errorWithThrowable("ManuUtil", e);
            return false;
        }
    }

    public static boolean isHonor() {
        try {
            return "HONOR".equalsIgnoreCase(SdkState.getImei());
        } catch (Exception e) {
            Log2.errorWithThrowable("ManuUtil", e);
            return false;
        }
    }

    public static boolean isXiaomi() {
        try {
            return "XIAOMI".equalsIgnoreCase(SdkState.getImei());
        } catch (Exception e) {
            Log2.errorWithThrowable("ManuUtil", e);
            return false;
        }
    }

    public static boolean isVivo() {
        try {
            return "VIVO".equalsIgnoreCase(SdkState.getImei());
        } catch (Exception e) {
            Log2.errorWithThrowable("ManuUtil", e);
            return false;
        }
    }
}
