/*
 * Reports whether the app may post notifications by reflecting into NotificationManager. A decoded
 * no-argument method yields an inner service object. A decoded method on that object, taking the
 * package name and uid, returns the Boolean result. The public method only delegates.
 */
package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.strings.StringDecoder;

import java.lang.reflect.Method;

public abstract class NotificationUtil {
   public static final String textOne = StringDecoder.decode("", "");
   public static final String textTwo = StringDecoder.decode("", "");

   /**
    * @return 通知权限
    */
   public static boolean isNotificationsEnabled(Context context) {
      return isNotificationsEnabledInternal(context);
   }


   public static boolean isNotificationsEnabledInternal(Context context) {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      String packageName = context.getApplicationContext().getPackageName();
      // The uid and package name together identify this app to the inner service.
      int uid = applicationInfo.uid;
      try {
         //通过反射反向调用获取通知管理者的方法，得到notification管理者
         NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("", ""));
         Method sServiceField = mNotificationManager.getClass().getDeclaredMethod(StringDecoder.decode("", ""));
         sServiceField.setAccessible(true);
         Object sService = sServiceField.invoke(mNotificationManager);
         Method method = sService.getClass().getDeclaredMethod(StringDecoder.decode("", ""), String.class, int.class);
         method.setAccessible(true);
         return (Boolean) method.invoke(sService, packageName, uid);
      } catch (Exception e) {
         // Any exception, such as a missing method or a null result during unboxing, reports true
         // and treats notifications as enabled.
         return true;
      }
   }


}
