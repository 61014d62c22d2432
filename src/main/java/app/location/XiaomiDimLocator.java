/*
 * Gets the MIUI location state and accuracy through a provider callback. The static initializer
 * reads the MIUI version code and bit value 1 of "dim", then creates a Binder callback that speaks
 * the IMessenger protocol. queryLocationState passes that binder to the provider's
 * "queryLocationState" call. The reply arrives later through onTransact, which updates
 * locationState and accuracy. isLocationEnabled and getAccuracy only return these stored values,
 * gated by isDimSupported, so they hold defaults until a reply lands.
 */
package app.location;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Method;

import app.cloud.BasicCloudConfig;
import app.device.AppContext;
import log.Log2;

public abstract class XiaomiDimLocator {
  public static boolean dimEnabled = true;
  public static boolean locationState = false;
  public static Bundle queryArgs = null;
  public static double accuracy = 10000.0;
  public static final boolean miuiVersionSupported;
  public static ContentResolver resolver = null;
  public static final Uri autostartUri = Uri.parse("content://com.lbe.security.miui.autostartmgr");
  public static XiaomiDimLocator.MessengerCallback callback;

  public interface MessengerCallback extends IInterface {
    void handleMessage(Message msg);

    /**
     * Registers itself under the IMessenger descriptor so a sender expecting a Messenger can
     * deliver to it. Transaction code 1 carries one Message; a leading int of 0 means none follows
     * and null is passed on. Other codes fall to Binder's default handling.
     */
    abstract class MessengerStub extends Binder implements XiaomiDimLocator.MessengerCallback {
      public MessengerStub() {
        attachInterface(this, "com.android.internal.app.IMessenger");
      }

      @Override
      public IBinder asBinder() {
        return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
          case IBinder.INTERFACE_TRANSACTION: {
            reply.writeString("com.android.internal.app.IMessenger");
            return true;
          }
          case 1: {
            data.enforceInterface("com.android.internal.app.IMessenger");
            Message msg = data.readInt() != 0 ? (Message) Message.CREATOR.createFromParcel(data) : null;
            this.handleMessage(msg);
            return true;
          }
          default: {
            return super.onTransact(code, data, reply, flags);
          }
        }
      }
    }
  }

  static {
    // Reflection calls the hidden static SystemProperties.getInt, which ignores its receiver
    // argument. If the reflection throws, miuiVersionCode stays 0 and support is off. A config
    // failure leaves dimEnabled at its default of true. Example: version code 12 with dim 15 (15 &
    // 1 = 1) is supported.
    int miuiVersionCode = 0;
    try {
      Class<?> systemProperties = Class.forName("android.os.SystemProperties");
      Method getInt = systemProperties.getDeclaredMethod("getInt", String.class, Integer.TYPE);
      miuiVersionCode = (Integer) getInt.invoke(systemProperties, "ro.miui.ui.version.code", 0);
      dimEnabled = (BasicCloudConfig.get().getInt("dim", 15) & 1) == 1;
    } catch (Exception e) {
      Log2.logError(e);
    }
    miuiVersionSupported = miuiVersionCode >= 11;
    callback = new MessengerCallback.MessengerStub() {
      @Override
      public void handleMessage(Message msg) {
        // An arg1 of 1 means location is on. A missing "key_accuracy" stores -1, which getAccuracy
        // then returns as -1.0.
        setLocationState(msg.arg1 == 1);
        setAccuracy(msg.getData().getInt("key_accuracy", -1));
      }
    };
  }

  public static boolean isDimSupported() {
    try {
      return miuiVersionSupported && dimEnabled;
    } catch (Exception e) {
      Log2.errorWithThrowable("XiaomiDimLocator", e);
    }

    return false;
  }

  public static float getAccuracy() {
    if (!isDimSupported()) {
      // 10000 when unsupported, the same as the field's initial accuracy.
      return 10000.0F;
    }

    return (float) accuracy;
  }

  public static double setAccuracy(double accuracy) {
    XiaomiDimLocator.accuracy = accuracy;
    return accuracy;
  }

  public static boolean isLocationEnabled() {
    if (!isDimSupported()) {
      return false;
    }

    return locationState;
  }

  public static boolean setLocationState(boolean locationState) {
    XiaomiDimLocator.locationState = locationState;
    return locationState;
  }

  public static void queryLocationState() {
    if (!isDimSupported()) {
      return;
    }

    // The resolver and the Bundle holding the callback binder are built once and reused, so every
    // query hands over the same callback.
    if(resolver == null) {
      resolver = ((Context)AppContext.getContext()).getContentResolver();
    }

    if(queryArgs == null) {
      queryArgs = new Bundle();
      queryArgs.putBinder("callback", callback.asBinder());
    }

    try {
      resolver.call(autostartUri, "queryLocationState", null, queryArgs);
    } catch (IllegalArgumentException e) {
      Log2.logError(e);
    } catch (Exception e) {
      Log2.errorWithThrowable("XiaomiDimLocator", e);
    }
  }
}
