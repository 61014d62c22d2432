/*
 * Detects a change of the default locale between launches by keeping a country+language key in
 * MMKV, and restarts the app when the key differs. The first call only records the key; later
 * calls compare against it.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.strings.StringDecoder;

import java.util.Locale;

public abstract class LocaleChangeHelper {

    public static final String LOCALE_KEY = StringDecoder.decode("", "");

    public static boolean restartOnLocaleChange(Activity activity, Class<?> restartClass) {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return false;
        }

        String previousLocale = MMKV.defaultMMKV().decodeString(LOCALE_KEY);
        String currentLocale = buildLocaleKey(locale);

        // 首次记录当前语言，不重启
        if (TextUtils.isEmpty(previousLocale)) {
            MMKV.defaultMMKV().encode(LOCALE_KEY, currentLocale);
            return false;
        }

        if (!previousLocale.equals(currentLocale)) {
            // Saved before the restart so the relaunched process finds a match and does not
            // restart again.
            MMKV.defaultMMKV().encode(LOCALE_KEY, currentLocale);
            restartApp(activity, restartClass);
            return true;
        }
        return false;
    }

    public static void restartApp(Activity activity, Class<?> restartClass) {
        Intent intent = new Intent(activity, restartClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static String buildLocaleKey(Locale locale) {
        if (locale == null) {
            return "";
        }
        // Country comes before language and any variant is ignored; for example zh_CN gives "CNzh"
        // and plain "en" gives "en".
        return locale.getCountry() + locale.getLanguage();
    }
}
