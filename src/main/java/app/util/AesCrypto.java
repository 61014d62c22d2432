/*
 * Encrypts and decrypts text with a symmetric cipher. Its key, IV, algorithm and transformation
 * all come from StringDecoder values fixed when the class loads. encrypt passes the text's
 * default-charset bytes through runCipher and Base64-encodes the result without line breaks.
 * decrypt reverses this by Base64-decoding first. Both catch every exception, log it under logTag
 * and return null, so callers must treat null as failure.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.strings.StringDecoder;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCrypto {
   public static final String secretKey = StringDecoder.decode("", "");
   public static final String ivText = StringDecoder.decode("", "");
   public static final String logTag = AesCrypto.class.getSimpleName();

   public static String encrypt(String plainData) {
      try {
         // A null plainData throws inside the try, so it also ends in a logged null rather than an
         // exception for the caller.
         byte[] Base64EncryptedBytes = runCipher(plainData.getBytes(), secretKey.getBytes(), Cipher.ENCRYPT_MODE);

         return Base64.encodeToString(Base64EncryptedBytes, Base64.NO_WRAP);
      } catch (Exception e) {
         Log.e(logTag, StringDecoder.decode("", ""), e);
         return null;
      }
   }

   public static String decrypt(String encryptedText) {
      // Null or empty input returns null before any Base64 decoding is attempted.
      if (TextUtils.isEmpty(encryptedText)) return null;
      try {
         byte[] decryptedOutput = runCipher(Base64.decode(encryptedText, Base64.NO_WRAP), secretKey.getBytes(), Cipher.DECRYPT_MODE);

         // Decodes with the platform default charset, the same charset encrypt used with getBytes.
         return new String(decryptedOutput);
      } catch (Exception e) {
         Log.e(logTag, StringDecoder.decode("", ""), e);
         return null;
      }
   }

   public static byte[] runCipher(byte[] inputBytes, byte[] key, int cipherMode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      byte[] bytesForKey = key;
      SecretKeySpec secretKeySpec = new SecretKeySpec(bytesForKey, StringDecoder.decode("", ""));
      Cipher aesCipher = Cipher.getInstance(StringDecoder.decode("", ""));
      // A new Cipher and IV spec are built on every call, so calls share no cipher state. If the
      // key bytes have a length the algorithm rejects, init throws InvalidKeyException to the
      // caller.
      aesCipher.init(cipherMode, secretKeySpec, buildIv(ivText));
      byte[] output = aesCipher.doFinal(inputBytes);
      return output;
   }

   public static IvParameterSpec buildIv(String ivText) {
      // The IV is the raw default-charset bytes of ivText, so its byte length must suit the
      // cipher's block size or init fails.
      byte[] iv = ivText.getBytes();
      return new IvParameterSpec(iv);
   }
}
