/*
 * Time checks against the device clock. isExpired decides whether a millisecond timestamp has
 * outlived a time-to-live, and isSameDay parses a date string with a caller-given pattern and
 * compares it with today's date.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class TimeUtils {

    static {
        new ConcurrentHashMap<>();
    }

    public static boolean isTimeElapsed(long startTime, long ttl) {
        return isExpired(startTime, ttl);
    }

    public static boolean isExpired(long startTime, long ttl) {
        // ttl must be non-negative. A start of zero or less, or one in the future, counts as
        // expired. Otherwise expiry is strictly after startTime + ttl: with start 1000 and ttl
        // 500, time 1500 is still valid and 1501 is expired.
        if (ttl < 0) {
            throw new AssertionError();
        }

        if (startTime <= 0) {
            return true;
        }

        if (System.currentTimeMillis() < startTime) {
            return true;
        }

        return System.currentTimeMillis() > (startTime + ttl);
    }

    public static boolean isSameDay(String timeMills, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(timeMills);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //入参时间戳的天数
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        //当前时间戳的天数
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Day, month and year are compared in the default time zone; a parse failure returns
        // false.
        return day == mDay
                && calendar.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH)
                && calendar.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR);
    }

}
