/*
 * Parses, formats and compares dates with SimpleDateFormat and Calendar in the default locale and
 * time zone, using pattern constants shared by callers. Parsing either throws (parseDate) or
 * returns 0 (parseEpochSeconds) on failure, and the day checks rest on elapsed milliseconds or on
 * calendar fields.
 */
package app.util;

import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.strings.StringDecoder;

public abstract class DateUtils {

    public static final String DATE_PATTERN_1 = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_2 = StringDecoder.decode("", "");

    public static final String DATE_FORMAT = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_4 = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_5 = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_6 = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_7 = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_8 = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_9 = StringDecoder.decode("", "");

    public static final String DEFAULT_DATE_FORMAT = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_11 = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_12 = StringDecoder.decode("", "");

    public static final String DATE_PATTERN_13 = StringDecoder.decode("", "");

    /**
     * A null text is rejected before any formatter is built; a ParseException is rethrown
     * unchecked with the text and pattern in its message.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) throw new InvalidParameterException(StringDecoder.decode("", ""));

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            return formatter.parse(text);
        } catch (ParseException e) {
            throw new RuntimeException(StringDecoder.decode("", "") + text + StringDecoder.decode("", "") + pattern + StringDecoder.decode("", ""));
        }
    }

    /**
     * A null or empty pattern falls back to DEFAULT_DATE_FORMAT.
     */
    public static String formatWithPattern(Date date, String pattern) {
        if (pattern == null || pattern.isEmpty()) pattern = DEFAULT_DATE_FORMAT;

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * A null date gives an empty string instead of reaching the formatter.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatNow() {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }

    /**
     * Any failure, including a null text or a bad pattern, is printed and yields 0. Milliseconds
     * are divided by 1000 with truncation, so 1,500 ms gives 1.
     */
    public static long parseEpochSeconds(String text, String pattern) {
        long unix = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date date = format.parse(text);
            unix = date.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unix;
    }

    /**
     * Divides elapsed milliseconds by 86,400,000 with truncation toward zero, so 47 hours gives 1.
     * A result of -1 means a null argument, but it also occurs when laterDate is one full day
     * before earlierDate.
     */
    public static int daysBetween(Date earlierDate, Date laterDate) {
        if (earlierDate == null || laterDate == null)  return -1;
        return (int) ((laterDate.getTime() - earlierDate.getTime()) / (1000 * 60 * 60 * 24));
    }

    public static Date addDays(Date date, int amount) {
        return addField(date, Calendar.DAY_OF_YEAR, amount);
    }

    /**
     * Calendar.add carries overflow into larger fields, so adding 1 day to December 31 gives
     * January 1 of the next year.
     */
    public static Date addField(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * Midnight at the start of the current day in the default time zone.
     */
    public static Date startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * True for an age of 24 up to just under 48 hours, not for "yesterday" on the calendar. For
     * example, 23:00 yesterday checked at 10:00 today is 11 hours old, gives 0 and so returns
     * false.
     */
    public static boolean isOneDayAgo(Date date) {
        final int days = daysBetween(date, new Date());
        return days == 1;
    }

    public static boolean isToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return isSameDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    /**
     * The month must be zero-based, as Calendar.MONTH is, and day is the day of the month; all
     * three are compared with the current time.
     */
    public static boolean isSameDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == year &&
                calendar.get(Calendar.MONTH) == month &&
                calendar.get(Calendar.DATE) == day;
    }
}
