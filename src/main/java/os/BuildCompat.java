package os;

import android.os.Build;

public abstract class BuildCompat {
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31 || isCodenameAtLeast("S", Build.VERSION.CODENAME);
    }

    public static boolean isAtLeastR() { return Build.VERSION.SDK_INT >= 30; }

    public static boolean isCodenameAtLeast(String codename, String buildCodename) {
        if ("REL".equals(buildCodename)) {
            return false;
        }
        return buildCodename.compareTo(codename) >= 0;
    }

}
