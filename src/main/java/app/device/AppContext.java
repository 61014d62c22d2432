/*
 * Keeps one shared application Context in a volatile static field; init stores its argument's
 * application context and ignores null.
 */
package app.device;

import android.content.Context;

public abstract class AppContext extends core.Registry {
   public static volatile Context context;

   public static Context getContext() {
      return context;
   }

   public static void init(Context newContext) {
      if(newContext != null) {
         context = newContext.getApplicationContext();
      }
   }
}
