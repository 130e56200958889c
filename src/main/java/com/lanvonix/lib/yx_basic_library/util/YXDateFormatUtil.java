package com.lanvonix.lib.yx_basic_library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the app: fixed patterns, "x minutes ago" style texts and durations.
 * Times are epoch milliseconds in the device's time zone.
 */
public final class YXDateFormatUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private YXDateFormatUtil() {
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Formats the time stamp with the pattern, e.g. (0, "yyyy-MM-dd") gives "1970-01-01" in UTC.
     */
    public static String timeStampToDate(long timeStamp, String pattern) {
        return format(new Date(timeStamp), pattern);
    }

    /**
     * Parses the text with the pattern into a time stamp.
     */
    public static long dateStringToTimeStamp(String date, String pattern) throws ParseException {
        Date parsed = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        return parsed.getTime();
    }

    /**
     * Time of an activity: "MM月dd日 HH:mm" this year, "yyyy年MM月dd日 HH:mm" otherwise.
     */
    public static String getActiveTime(long timeStamp) {
        return getTimeFormatCurrentYear(new Date(timeStamp), "MM月dd日 HH:mm", "yyyy年MM月dd日 HH:mm");
    }

    /**
     * Publication time: "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime(long timeStamp) {
        return timeStampToDate(timeStamp, "yyyy-MM-dd HH:mm");
    }

    /**
     * The date with the first pattern when it lies in the current year, else with the second.
     */
    public static String getTimeFormatCurrentYear(Date date, String currentYearPattern, String otherYearPattern) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        return format(date, sameYear ? currentYearPattern : otherYearPattern);
    }

    /**
     * Relative time: "刚刚", "x分钟前", "x小时前", "昨天", then "MM-dd" this year or "yyyy-MM-dd".
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && isToday(date)) {
            return diff / HOUR + "小时前";
        }
        if (isYesterday(date)) {
            return "昨天";
        }
        return getTimeFormatCurrentYear(date, "MM-dd", "yyyy-MM-dd");
    }

    /**
     * Relative time with the clock: "刚刚", "x分钟前", "HH:mm" today, "昨天 HH:mm", then
     * "MM-dd HH:mm" this year or "yyyy-MM-dd HH:mm".
     */
    public static String getTimeFormatTextHHMM(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (isToday(date)) {
            return format(date, "HH:mm");
        }
        if (isYesterday(date)) {
            return "昨天 " + format(date, "HH:mm");
        }
        return getTimeFormatCurrentYear(date, "MM-dd HH:mm", "yyyy-MM-dd HH:mm");
    }

    /**
     * The clock time "HH:mm".
     */
    public static String getTimeHhMm(Date date) {
        return format(date, "HH:mm");
    }

    /**
     * A play or record length in milliseconds as "mm:ss" ("HH:mm:ss" from one hour on).
     */
    public static String turnTotalSecondsIntoTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000L;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * A duration in seconds as "x小时y分钟", "y分钟" or, under a minute, "z秒".
     */
    public static String changeSecondToHour(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        return Math.max(0, seconds) + "秒";
    }

    /**
     * The same time of day one day later.
     */
    public static long getSpecifiedDayAfter(long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /**
     * The same time of day one day earlier.
     */
    public static long getSpecifiedDayBefore(long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTimeInMillis();
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, Calendar.getInstance());
    }

    private static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(date, yesterday);
    }

    private static boolean isSameDay(Date date, Calendar day) {
        if (date == null) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Where a "yyyy-MM-dd" day lies against today: 0 before today, 1 today, 2 after today.
     */
    public static int isBeforeOrAfterToday(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date day = sdf.parse(date);
        Date today = sdf.parse(sdf.format(new Date()));
        int cmp = day.compareTo(today);
        return cmp < 0 ? 0 : (cmp == 0 ? 1 : 2);
    }
}
