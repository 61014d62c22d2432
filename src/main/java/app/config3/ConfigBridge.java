/*
 * Static pass-throughs to the RequestClient singleton for readiness checks, for enabling, and for
 * sending requests whose results go to a ResultListener.
 */
package app.config3;

import android.content.Context;

import org.json.JSONObject;

import app.listener2.ResultListener;
import app.request.RequestClient;

public abstract class ConfigBridge {
   public static boolean isReady(Context context) {
      return RequestClient.getInstance().isReady(context);
   }

   public static void dispatchRequest(Context context, String str, String str2, JSONObject jSONObject, ResultListener listener) {
      RequestClient.getInstance().send(context, str, str2, jSONObject, listener);
   }

   public static void setEnabled(Context context, boolean z) {
      RequestClient.getInstance().setEnabled(context, z);
   }

   /**
    * Same as dispatchRequest, with a null JSON payload.
    */
   public static void dispatchRequestNoPayload(Context context, String str, String str2, ResultListener listener) {
      dispatchRequest(context, str, str2, null, listener);
   }
}
