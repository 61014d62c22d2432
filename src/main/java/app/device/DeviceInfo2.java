/*
 * Answers DeviceInfoProvider queries from Build fields, the AppContext context and a lazily
 * created preferences store named "sp_common". The adiu, oaid and tid identifiers are written to
 * that store encoded through AlocCodec and decoded on read. getTid reads its stored value only
 * while options.enabled is true. The SSID, BSSID and extra fields always return empty strings, and
 * the reserved long is always 0. Getters that touch the store or the context turn any exception
 * into an empty string.
 */
package app.device;

import android.os.Build;

import keyvalue.Preferences;
import device.DeviceInfoProvider;
import location.util.AlocCodec;
import location.util.LocationFormatter;

public class DeviceInfo2 implements DeviceInfoProvider {
   /**
    * Static, so every instance shares the same store.
    */
   public static Preferences sharedPrefs;
   public Options options;

   public DeviceInfo2(Options options) {
      // A null argument gets default options: enabled true and testMode false.
      if(options == null) {
         options = new Options();
      }

      this.options = options;
   }

   public static Preferences getSharedPrefs() {
      // Created on the first call and reused afterwards.
      if(sharedPrefs == null) {
         sharedPrefs = AppContext.getPrefsManager().create("sp_common");
      }

      return sharedPrefs;
   }

   @Override
   public String getAdiu() {
      String value;
      try {
         // A missing key passes null into decode, and whatever decode returns is passed on; any
         // exception from the store or the codec yields "".
         value = AlocCodec.decode(getSharedPrefs().getString("adiu", (String)null));
      } catch (Exception e) {
         value = "";
      }

      return value;
   }

   @Override
   public String getBrand() {
      String brand = Build.BRAND;
      if(brand != null) {
         return brand;
      } else {
         return "";
      }
   }

   @Override
   public String[] getAppInfo() {
      return AppInfo.loadInfo();
   }

   @Override
   public String getBssid() {
      return "";
   }

   @Override
   public String getDeviceExtra() {
      return "";
   }

   @Override
   public String getDeviceExtra2() {
      return "";
   }

   @Override
   public String getManufacturer() {
      String manufacturer = Build.MANUFACTURER;
      if(manufacturer != null) {
         return manufacturer;
      } else {
         return "";
      }
   }

   @Override
   public String getModel() {
      String model = Build.MODEL;
      if(model != null) {
         return model;
      } else {
         return "";
      }
   }

   @Override
   public String getOaid() {
      String value;
      try {
         value = AlocCodec.decode(getSharedPrefs().getString("oaid", (String)null));
      } catch (Exception e) {
         value = "";
      }

      return value;
   }

   @Override
   public String getOsVersion() {
      // Unlike the other Build getters, this has no fallback to "" for null.
      return Build.VERSION.RELEASE;
   }

   @Override
   public String getPackageName() {
      String packageName;
      try {
         // Throws if AppContext has no context yet, which falls back to "".
         packageName = AppContext.getContext().getPackageName();
      } catch (Exception e) {
         packageName = "";
      }

      return packageName;
   }

   @Override
   public long getReservedLong() {
      return 0L;
   }

   @Override
   public int getSdkVersion() {
      return Build.VERSION.SDK_INT;
   }

   @Override
   public String getSsid() {
      return "";
   }

   @Override
   public String getTid() {
      String value = "";
      // When enabled is false, the store is not read and "" is returned.
      if(this.options.enabled) {
         try {
            value = AlocCodec.decode(getSharedPrefs().getString("tid", (String)null));
         } catch (Exception e) {
            return value;
         }
      }

      return value;
   }

   // Values are stored encoded in the shared preferences
   @Override
   public void setAdiu(String adiu) {
      // Input that LocationFormatter.isEmpty reports as empty is ignored, so an earlier stored
      // value is never overwritten with it; put or commit failures are dropped silently.
      if(!LocationFormatter.isEmpty(adiu)) {
         try {
            getSharedPrefs().putString("adiu", AlocCodec.encode(adiu));
            getSharedPrefs().commit();
         } catch (Exception e) {
         }
      }

   }

   @Override
   public void setOaid(String oaid) {
      // Same rules as setAdiu: empty input is skipped, and errors are swallowed.
      if(!LocationFormatter.isEmpty(oaid)) {
         try {
            getSharedPrefs().putString("oaid", AlocCodec.encode(oaid));
            getSharedPrefs().commit();
         } catch (Exception e) {
         }
      }

   }

   @Override
   public void setTid(String tid) {
      // Stored even when options.enabled is false; only the read in getTid checks that flag.
      if(!LocationFormatter.isEmpty(tid)) {
         try {
            getSharedPrefs().putString("tid", AlocCodec.encode(tid));
            getSharedPrefs().commit();
         } catch (Exception e) {
         }
      }

   }

   /**
    * enabled gates getTid; testMode is not read anywhere in this class.
    */
   public static class Options {
      public boolean enabled = true;
      public boolean testMode = false;
   }
}
