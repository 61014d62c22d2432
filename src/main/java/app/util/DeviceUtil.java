/*
 * Checks the app's own signing certificate and whether the device looks like an emulator.
 * getSignatureHash digests the first signature with a decoded algorithm and renders the digest as
 * uppercase hex. isSignatureValid compares that hex with expectedSignature, ignoring case. A
 * failed lookup, a failed digest or no signatures gives a null hash, which compares false.
 * isEmulator inspects Build fields only.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import app.strings.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public abstract class DeviceUtil {
   public static final String expectedSignature = StringDecoder.decode("", "");

   public static String getSignatureHash(Context context) {
      PackageInfo sig;
      try {
         sig = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
         Signature[] sigArr = sig.signatures;
         if (sigArr != null && sigArr.length > 0) {
            byte[] signature = sigArr[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("", ""));
            byte[] digest = md.digest(signature);

            StringBuilder builder = new StringBuilder();
            for (byte aDigest : digest) {
               // Masking with 0xFF maps the signed byte to 0–255 first. Example: byte −1 becomes
               // "FF", and byte 10 becomes "A", which receives a decoded prefix because it has one
               // digit.
               String h = Integer.toHexString(0xFF & aDigest).toUpperCase(Locale.US);
               if (h.length() == 1) {
                  builder.append(StringDecoder.decode("", ""));
               }
               builder.append(h);
            }
            return builder.toString();
         }
      } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e1) {
         e1.printStackTrace();
      }
      return null;
   }

   /**
    * 判断是否运行在模拟器上
    *
    * @return 是否模拟器
    */
   public static boolean isEmulator() {
      // && binds tighter than ||, so the BRAND and DEVICE checks only count together; any one of
      // the other tests alone returns true.
      return Build.FINGERPRINT.startsWith(StringDecoder.decode("", "")) || Build.FINGERPRINT.startsWith(StringDecoder.decode("", "")) || Build.MODEL.contains(StringDecoder.decode("", "")) || Build.MODEL.contains(StringDecoder.decode("", "")) || Build.MODEL.contains(StringDecoder.decode("", "")) || Build.MANUFACTURER.contains(StringDecoder.decode("", "")) || Build.BRAND.startsWith(StringDecoder.decode("", "")) && Build.DEVICE.startsWith(StringDecoder.decode("", "")) || StringDecoder.decode("", "").equals(Build.PRODUCT);
   }

   /**
    * 安全签名检查
    *
    * @param context 当前APP上下文
    * @return true安全；false可疑
    */
   public static boolean isSignatureValid(Context context) {
      String sign = getSignatureHash(context);
      return expectedSignature.equalsIgnoreCase(sign);
   }
}
