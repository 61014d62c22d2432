package utils;

import android.content.Context;
import android.os.PowerManager;

import com.blankj.utilcode.util.Utils;

/**
 * 屏幕状态: whether the screen is on (the device is interactive).
 */
public final class ScreenState {

    private ScreenState() {
    }

    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
        return powerManager == null || powerManager.isInteractive();
    }
}
