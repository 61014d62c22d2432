/*
 * Returns an uppercase initial for a string, using only its first character: characters above 127
 * are looked up with pinyin4j as toneless uppercase pinyin, and others are simply uppercased.
 */
package app.util;

import android.text.TextUtils;

import app.strings.StringDecoder;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具类
 */
public abstract class PinyinUtil {
   /**
    * 获取拼音首字母
    *
    * @param hanny 文本
    * @return 首字母
    */
   public static String getPinyinInitial(String hanny) {
      if (TextUtils.isEmpty(hanny)) {
         // Null or empty input returns null.
         return null;
      }
      HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
      format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
      format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
      String[] spes = new String[0];
      char temp = hanny.toCharArray()[0];
      String finalText = "";
      // ASCII characters skip the pinyin lookup; for example 'a' gives "A".
      if ((int) temp > 127) {
         try {
            spes = PinyinHelper.toHanyuPinyinStringArray(temp, format);
         } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
         }
         // Returns the whole first reading, not a single letter; a character with several readings
         // uses the first. An empty array falls back to the uppercased character itself.
         finalText = spes.length > 0 ? spes[0] : String.valueOf(temp).toUpperCase();
      } else {
         finalText = String.valueOf(temp).toUpperCase();
      }
      LogUtils.info(StringDecoder.decode("", "") + finalText);
      return finalText;
   }
}
