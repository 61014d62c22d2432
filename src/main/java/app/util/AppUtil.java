/*
 * Static helpers for UI code: package version lookups, text validation and EditText input filters,
 * click debouncing, weekday and time formatting, dialog setup, sound playback, analytics events,
 * ListView sizing and widget refresh. Several helpers keep process-wide mutable state in static
 * fields (lastClickTime, lastTapId, repeatCount, lastRequestTime, soundPool, soundStreamId) with
 * no synchronization, so they assume calls from a single thread. Most patterns, locale codes and
 * keys come from StringDecoder.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.SoundPool;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.R;
import com.dalberix.smartcar.ui.activity.user.PermissionManageActivity;
import com.dalberix.smartcar.widget.VehicleWidgetProvider;

import app.dialog.TitleMessageDialog;
import callback.DialogCallback;
import app.strings.StringDecoder;
import app.text.StringListBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppUtil {
   /**
    * Holds the sample id returned by soundPool.load, which playSound reuses on every call.
    */
   public static int soundStreamId;
   /**
    * Time of the previous isDoubleTap call, used to measure the 1500 ms repeat window.
    */
   public static long lastRequestTime;
   public static SoundPool soundPool;
   public static final String[] defaultLabels = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
   /**
    * Time of the last click that isClickAllowed accepted. Because it starts at 0, the first call
    * always passes.
    */
   public static long lastClickTime = 0L;
   public static int repeatCount = 0;
   /**
    * Starts at -1 so the first isDoubleTap call is always treated as a switch to a different
    * button.
    */
   public static int lastTapId = -1;

   /**
    * 获取app版本号
    *
    * @param context context
    * @return 版本号
    */
   public static String getVersionName(Context context) {
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         return packageInfo.versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      // An empty string signals that the package could not be found; the exception is only
      // printed.
      return "";
   }

   /**
    * 是否主进程: the app's services start only in its main process.
    */
   public static boolean isValid(Context context) {
      // The main process carries the package name, so other processes compare unequal.
      // Application.getProcessName needs API level 28 or higher.
      return context.getPackageName().equals(android.app.Application.getProcessName());
   }

   public static int getVersionCode(Context context) {
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         return packageInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      // 0 signals a failed lookup.
      return 0;
   }

   /**
    * 长度是否为17或18位
    */
   public static boolean hasValidLength(String text) {
      // A null text throws NullPointerException.
      return text.length() == 17 || text.length() == 18;
   }

   /**
    * 整体匹配校验规则
    */
   public static boolean matchesFullPattern(String text) {
      return Pattern.matches(StringDecoder.decode("", ""), text);
   }

   /**
    * 始终返回true
    */
   public static boolean isTextAccepted(String text) {
      // The text argument is ignored.
      return true;
   }

   /**
    * 禁止快速重复点击
    *
    * @return boolean
    */
   public static boolean isClickAllowed() {
      long currentTime = System.currentTimeMillis();
      long diff = currentTime - lastClickTime;
      // A rejected click does not update lastClickTime, so the window counts from the last
      // accepted click. Example: clicks at 1000, 2000 and 2600 ms after an accepted one at 1000:
      // 2000 is rejected (diff 1000) and 2600 is accepted (diff 1600).
      if (diff < 1500) {
         return false;
      }
      lastClickTime = currentTime;
      return true;
   }

   /**
    * 当前系统语言是否匹配
    *
    * @param context 上下文环境
    * @return 匹配返回true
    */
   public static boolean isSystemLanguageMatched(Context context) {
      String language = context.getResources().getConfiguration().locale.getLanguage();
      // TextUtils.equals treats two nulls as equal and never throws on null.
      boolean isMatched = TextUtils.equals(language, StringDecoder.decode("", ""));
      return isMatched;
   }

   /**
    * 过滤匹配的输入
    */
   public static InputFilter blockPatternFilter = new InputFilter() {
      // Compiled once, case-insensitive with Unicode case folding.
      public Pattern pattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         Matcher matcher = pattern.matcher(source);
         // A match anywhere in the inserted chunk drops the whole chunk (returns ""); returning
         // null keeps the input unchanged.
         if (matcher.find()) {
            return "";
         }
         return null;
      }
   };
   /**
    * Same logic as blockPatternFilter but case-sensitive, and it is the filter that
    * getInputFilters hands out.
    */
   public static InputFilter sequenceBlockFilter = new InputFilter() {
      public Pattern pattern = Pattern.compile(StringDecoder.decode("", ""));

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         Matcher matcher = pattern.matcher(source);
         if (matcher.find()) {
            return "";
         }
         return null;
      }
   };
   /**
    * Caps the text at maxLength weighted units. Each character counts 1, and each match of
    * countPattern adds 1 more, so matched text weighs double.
    */
   public static InputFilter lengthLimitFilter = new InputFilter() {

      public int maxLength = 20;
      public String countPattern = StringDecoder.decode("", "");

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         // Measures the whole current text; dstart and dend are not used, so replacing a selection
         // still counts the full old length.
         int lenOld = dest.toString().length() + countMatches(dest.toString());
         int lenInput = source.toString().length() + countMatches(source.toString());
         if (lenOld + lenInput > maxLength) {
            if (lenOld < maxLength) {
               int wantInputLength = 0;
               int inputLength = 0;
               // Grows the accepted prefix one character at a time. Example: maxLength 20, lenOld
               // 18, source "abc" with no matches: "a" gives 19, kept; "ab" gives 20, kept; the
               // loop stops at 20 and "ab" is returned.
               while (wantInputLength + lenOld < maxLength) {
                  String newStr = source.subSequence(0, inputLength + 1).toString();
                  wantInputLength = newStr.toString().length() + countMatches(newStr.toString());
                  if (wantInputLength + lenOld <= maxLength) {
                     inputLength++;
                  }
               }
               // Returns "" when not even one character fits, for instance a double-weight
               // character with only one unit left.
               return inputLength == 0 ? "" : source.subSequence(0, inputLength).toString();
            } else {
               return "";
            }
         }
         return source;
      }

      public final int countMatches(String input) {
         // Recompiles countPattern on every call and counts non-overlapping matches.
         Matcher matcher = Pattern.compile(countPattern).matcher(input);
         int count = 0;
         while (matcher.find()) {
            count++;
         }
         return count;
      }
   };

   /**
    * 禁用字符过滤器
    *
    * @param withLengthLimit 是否限制长度
    * @return InputFilter[]
    */
   public static InputFilter[] getInputFilters(boolean withLengthLimit) {
      // The sequence filter always comes first, so blocked input is dropped before the length
      // filter trims it.
      if (!withLengthLimit) return new InputFilter[]{sequenceBlockFilter};
      return new InputFilter[]{sequenceBlockFilter, lengthLimitFilter};
   }

   /**
    * 定位服务是否开启
    *
    * @param context App上下文
    * @return 是否开启
    */
   public static boolean isLocationProviderEnabled(Context context) {
      LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode("", ""));
      return locationManager.isProviderEnabled(StringDecoder.decode("", ""));
   }

   /**
    * 手机号中间四位隐藏
    *
    * @param phone 手机号
    */
   public static String maskPhoneNumber(String phone) {
      // Keeps characters 0–2 and from index 7 on, with a decoded string in place of indexes 3–6.
      // Example: "13812345678" becomes "138" + mask + "5678". Input shorter than 7 characters
      // throws StringIndexOutOfBoundsException.
      return phone.substring(0, 3) + StringDecoder.decode("", "") + phone.substring(7);
   }

   /**
    * 去除空格等字符后校验格式
    *
    * @param number 待校验文本
    * @return 是否合法
    */
   public static boolean matchesCleanedText(String number) {
      String regExp = StringDecoder.decode("", "");
      // Trims, removes every occurrence of one decoded substring and all spaces, then requires the
      // whole remainder to match regExp, because String.matches is anchored at both ends.
      return number.trim().replace(StringDecoder.decode("", ""), "").replace(" ", "").matches(regExp);
   }

   /**
    * 去除空格等字符后校验格式
    *
    * @param number 待校验文本
    * @return 是否合法
    */
   public static boolean matchesStrippedText(String number) {
      String regExp = StringDecoder.decode("", ""), replace = StringDecoder.decode("", "");
      // Same steps as matchesCleanedText, with its own decoded pattern and removed substring.
      return number.trim().replace(replace, "").replace(" ", "").matches(regExp);
   }

   /**
    * 过滤连续重复输入的按钮
    */
   public static boolean isDoubleTap(int tapId) {
      boolean isRepeat = false;
      // Switching to a different id resets the window, so the first tap on a new button is never a
      // repeat.
      if (lastTapId != tapId) {
         //切换按键 清除计数
         repeatCount = 0;
         lastRequestTime = 0;
      }
      //重复点击按钮小于1500毫秒算重复
      long currentTime = System.currentTimeMillis();
      long diff = currentTime - lastRequestTime;
      // Unlike isClickAllowed, lastRequestTime is updated on repeats too, so taps kept under 1500
      // ms apart stay repeats indefinitely. Example: taps at t, t+1000, t+2000 on one id return
      // false, true, true, and repeatCount reaches 2.
      if (diff < 1500) {
         isRepeat = true;
         repeatCount++;
      } else {
         repeatCount = 0;
      }
      lastRequestTime = currentTime;
      lastTapId = tapId;
      return isRepeat;
   }

   /**
    * 显示权限管理弹框
    *
    * @param context 上下文
    * @param message 提示信息
    */
   public static void showPermissionDialog(Activity context, String message) {
      TitleMessageDialog dialog = new TitleMessageDialog(context);
      dialog.getTitleView().setText(context.getString(R.string.dialog_title_hint));
      dialog.getMessageView().setText(message);
      dialog.getMessageView().setVisibility(View.VISIBLE);
      dialog.setListener(new DialogCallback() {
         @Override
         public void onConfirm() {
            // Confirm opens the permission management screen; cancel takes no action.
            context.startActivity(new Intent(context, PermissionManageActivity.class));
         }

         @Override
         public void onCancel() {

         }
      });
      dialog.show();
   }

   /**
    * 数字格式化处理（2.58格式化为“2.5”）
    *
    * @param value  当前值
    * @param billon 基准值
    */
   public static double floorRatio(int value, double billon) {
      // Floors to one decimal. Example: value 258, billon 100 gives 258 / 100 * 10 = 25.8, floored
      // to 25, then 2.5. Negative results round toward negative infinity (−2.58 gives −2.6), and
      // billon 0 yields Infinity or NaN.
      double ratio = Math.floor(value / billon * 10) / 10;
      return ratio;
   }

   /**
    * 根据类型拼接文本
    *
    * @param type 类型
    */
   public static String buildTypeText(int type) {
      StringListBuilder builder = new StringListBuilder();
      // Types other than 1, 2 or 3 add nothing to the builder.
      switch (type) {
         case 1:
            builder.add(StringDecoder.decode("", ""));
            break;
         case 2:
            builder.add(StringDecoder.decode("", ""));
            builder.add(StringDecoder.decode("", ""));
            builder.add(StringDecoder.decode("", ""));
            break;
         case 3:
            builder.add(StringDecoder.decode("", ""));
            break;
         default:
            break;
      }
      return builder.toString();
   }

   /**
    * 获取星期几名称
    *
    * @param index 0~7
    * @return 星期几
    */
   public static String getWeekdayName(int index) {
      // Both 0 and 7 map to Sunday, so either weekday numbering works; values outside 0–7 give "".
      switch (index) {
         case 1:
            return App.getInstance().getString(R.string.text_block_monday);
         case 2:
            return App.getInstance().getString(R.string.text_block_tuesday);
         case 3:
            return App.getInstance().getString(R.string.text_block_wednesday);
         case 4:
            return App.getInstance().getString(R.string.text_block_thursday);
         case 5:
            return App.getInstance().getString(R.string.text_block_friday);
         case 6:
            return App.getInstance().getString(R.string.text_block_saturday);
         case 0:
         case 7:
            return App.getInstance().getString(R.string.text_block_sunday);
         default:
            return "";
      }
   }

   /**
    * 订阅重复日期显示
    *
    * @param orgFrequency 重复班次
    */
   public static String formatRepeatDays(ArrayList orgFrequency) {
      // Null or empty means a one-off. Exactly seven entries is shown as every day, without
      // checking that the days are distinct.
      if (orgFrequency == null || orgFrequency.isEmpty()) {
         return App.getInstance().getString(R.string.text_car_pool_once);
      } else if (orgFrequency.size() == 7) {
         return App.getInstance().getString(R.string.text_block_everyday);
      } else {
         StringBuffer stringBuffer = new StringBuffer();
         Iterator items = orgFrequency.iterator();
         while (items.hasNext()) {
            // Each element must be an Integer or a ClassCastException is thrown. Names are joined
            // in list order before one decoded substring is removed from the joined text.
            int index = (Integer) items.next();
            stringBuffer.append(getWeekdayName(index));
         }
         return stringBuffer.toString().replace(StringDecoder.decode("", ""), "");
      }
   }

   /**
    * Base64字符串转图片
    *
    * @param bitmap Base64图片数据
    * @return Bitmap，失败返回null
    */
   public static Bitmap decodeBase64Bitmap(String bitmap) {
      String base64Data = bitmap;
      Bitmap bitmapNew = null;
      try {
         if (bitmap.contains(StringDecoder.decode("", ""))) {
            // When the separator is present, only the segment between its first and second
            // occurrence is decoded.
            base64Data = bitmap.split(StringDecoder.decode("", ""))[1];
         }
         byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
         // Invalid Base64 throws IllegalArgumentException, which is caught below. Bytes that are
         // not an image make decodeByteArray return null. Either way the method returns null.
         bitmapNew = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return bitmapNew;
   }

   /**
    * 格式化展示时间
    */
   public static String formatTime(long timeMills) {
      Date day = new Date(timeMills);
      // Dates matching DateUtils.isToday or isOneDayAgo get a decoded prefix and their own format;
      // other dates use a third format.
      if (DateUtils.isToday(day)) {
         return StringDecoder.decode("", "") + DateUtils.formatDate(day, StringDecoder.decode("", ""));
      } else if (DateUtils.isOneDayAgo(day)) {
         return StringDecoder.decode("", "") + DateUtils.formatDate(day, StringDecoder.decode("", ""));
      } else {
         return DateUtils.formatDate(day, StringDecoder.decode("", ""));
      }
   }

   /**
    * 根据类型获取提示文本
    */
   public static String getStatusText(Context context, int type) {
      // Type 2 and any unlisted type fall through to dialog_other.
      switch (type) {
         case 1:
            return context.getString(R.string.dialog_device);
         case 3:
            return context.getString(R.string.dialog_ota);
         default:
            return context.getString(R.string.dialog_other);
      }
   }

   public static void setupBottomDialog(ViewGroup mainLayout, Dialog mDialog) {
      // With a null dialog nothing changes. Otherwise mainLayout spans the full width, wraps its
      // height and is pinned to the bottom.
      if (mDialog != null) {
         FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
         mainLayout.setLayoutParams(layoutParams);
         Window window = mDialog.getWindow();
         if (window != null) {
            window.setWindowAnimations(R.style.DialogFrameAnimStyle);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.3f); //背景透明度
         }
      }
   }

   /**
    * 播放提示音
    */
   public static void playSound(Context mContext) {
      // The SoundPool is created and the sample loaded only once, then cached for the process.
      // load runs asynchronously, so a play issued right after the first load may not have a ready
      // sample.
      if (soundPool == null) {
         soundPool = new SoundPool.Builder().setMaxStreams(5).build();
         soundStreamId = soundPool.load(mContext.getApplicationContext(), R.raw.voice, 1);
      }
      // Plays at full left and right volume, priority 1, no looping, normal rate.
      soundPool.play(soundStreamId, 1.0f, 1.0f, 1, 0, 1.0f);
   }


   /**
    * 埋点
    */
   public static void reportUmengEvent(Context mContext, String eventId, final String key, final String value) {
      Map<String, Object> map = new HashMap<>();

      String keyp = key;
      String valuep = value;
      // An empty key is replaced by a decoded default key and value. A null key is not replaced
      // and goes into the map as is.
      if ("".equals(keyp)) {
         keyp = StringDecoder.decode("", "");
         valuep = StringDecoder.decode("", "");
      }

      map.put(keyp, valuep);

      StringBuffer sb = new StringBuffer();
      sb.append(StringDecoder.decode("", "") + map.toString());

      LogUtils.info(sb.toString());
      // Sends the single-entry map as the attributes of eventId.
      MobclickAgent.onEventObject(mContext, eventId, map);

   }


   public static void fitListViewHeight(ListView listView) {
      if (listView == null) return;
      Adapter listAdapter = listView.getAdapter();
      if (listAdapter == null) return;

      int totalHeight = 0;
      for (int i = 0; i < listAdapter.getCount(); i++) {
         View listItem = listAdapter.getView(i, null, listView);
         // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its natural
         // height; 50 px are added to every row.
         listItem.measure(0, 0);
         int itemHeight = listItem.getMeasuredHeight() + 50;
         totalHeight += itemHeight;
      }

      ViewGroup.LayoutParams params = listView.getLayoutParams();
      // Dividers sit only between rows. Example: 3 rows of 100 px give 3 × 150 = 450, plus 2
      // dividers of 1 px, for 452.
      params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
      listView.setLayoutParams(params);
   }


   public static void updateVehicleWidget(Context context) {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      ComponentName componentName = new ComponentName(context, VehicleWidgetProvider.class);

      int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
      // Broadcasts only when at least one instance of the widget exists.
      if (appWidgetIds != null && appWidgetIds.length > 0) {

         // Clears the provider's static refreshing flag before asking it to update.
         VehicleWidgetProvider.refreshing = false;

         Intent intent = new Intent(StringDecoder.decode("", ""));
         intent.setComponent(componentName);
         // Passes every current widget id, so the provider updates all instances.
         intent.putExtra(StringDecoder.decode("", ""), appWidgetIds);

         context.sendBroadcast(intent);


      }
   }
}
