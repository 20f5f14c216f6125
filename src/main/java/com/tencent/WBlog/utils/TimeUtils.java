/*
 * Converts between timestamps and display text. The relative formatters take seconds or
 * milliseconds and measure the gap from the current clock in seconds. They then pick a bucket:
 * just now, seconds, minutes, hours, today/yesterday/day-before clock times, month-day, or full
 * date, with day edges from a per-day cache. The shared SimpleDateFormat fields are not
 * thread-safe. Every method using the Shanghai-zoned ones is synchronized on the class, while the
 * methods that build a formatter per call need no lock.
 */
package com.tencent.WBlog.utils;

import android.content.Context;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 时间日期处理工具
 * 
 */
public final class TimeUtils {
    private static final TimeZone SHANGHAI_TIME_ZONE = TimeZone
            .getTimeZone("Asia/Shanghai");

    private static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat(
            "HH:mm");

    private static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat(
            "M月d日");

    private static final SimpleDateFormat MONTH_DAY_TIME_FORMAT = new SimpleDateFormat(
            "M月d日 HH:mm");

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * This field and CLOCK_PARSE_FORMAT stay in the device default zone, unlike the four set
     * below. As a result, toClockMillis formats and re-parses under the same zone.
     */
    private static final SimpleDateFormat TIME_OF_DAY_FORMAT = new SimpleDateFormat(
            "HH:mm");

    private static final SimpleDateFormat CLOCK_PARSE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    static {
        HOUR_MINUTE_FORMAT.setTimeZone(SHANGHAI_TIME_ZONE);
        MONTH_DAY_FORMAT.setTimeZone(SHANGHAI_TIME_ZONE);
        MONTH_DAY_TIME_FORMAT.setTimeZone(SHANGHAI_TIME_ZONE);
        DATE_TIME_FORMAT.setTimeZone(SHANGHAI_TIME_ZONE);
    }

    /**
     * Splits seconds into [hours, minutes, seconds]: 3725 gives [1, 2, 5]. Hours are not wrapped
     * at 24, so 90000 gives [25, 0, 0].
     */
    public static final int[] toHourMinuteSecond(int second) {
        int[] hourMinuteSecond = new int[3];
        hourMinuteSecond[0] = (second / 3600);
        hourMinuteSecond[1] = ((second - hourMinuteSecond[0] * 3600) / 60);
        hourMinuteSecond[2] = (second % 60);
        return hourMinuteSecond;
    }

    /**
     * Zero-pads each field to two digits and joins them with " : ": [1, 2, 5] gives "01 : 02 :
     * 05". Needs at least three elements.
     */
    public static final String formatHms(int[] hourMinuteSecond) {
        String time = hourMinuteSecond[0] < 10 ? ("0" + hourMinuteSecond[0])
                : ("" + hourMinuteSecond[0]);
        if (hourMinuteSecond[1] < 10) {
            time = time + " : 0" + hourMinuteSecond[1];
        } else {
            time = time + " : " + hourMinuteSecond[1];
        }

        if (hourMinuteSecond[2] < 10) {
            time = time + " : 0" + hourMinuteSecond[2];
        } else {
            time = time + " : " + hourMinuteSecond[2];
        }
        return time;
    }

    /**
     * Each call returns a fresh formatter with the default pattern, so callers apply their own
     * pattern and can use it outside the class lock.
     */
    public final static SimpleDateFormat createShanghaiDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.setTimeZone(SHANGHAI_TIME_ZONE);
        return dateFormat;
    }

    /**
     * stamp is in seconds; multiplying by 1000L widens to long first, so the product cannot
     * overflow int.
     */
    public static synchronized String formatDateTime(int stamp) {
        SimpleDateFormat format = DATE_TIME_FORMAT;
        return format.format(new Date(stamp * 1000L));
    }

    public static synchronized String formatMonthDayTime(int stamp) {
        SimpleDateFormat format = MONTH_DAY_TIME_FORMAT;
        // SimpleDateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed
        // long works without wrapping it in a Date.
        return format.format(stamp * 1000L);
    }

    /**
     * 对比时间，取当前时间距离给出时间的时间差，并获取可读的时间文字
     * <ul>
     * <li>11秒以内为R.string.wblog_now</li>
     * <li>1分钟、1小时、6小时内分别为秒数、分钟数、小时数</li>
     * <li>3天内为“HH:mm”、“昨天 HH:mm”、“前天 HH:mm”或“M月d日”</li>
     * <li>3天以上今年内为“M月d日”，否则为“yyyy-MM-dd HH:mm”</li>
     * </ul>
     */
    public static String formatTimeAgo(final Context context, long millis,
            boolean format) {
        // format true means millis is already in milliseconds; false means seconds, which
        // formatTimeAgo2 scales by 1000.
        return formatTimeAgo2(context, millis, format);
    }

    /**
     * 对比时间，取当前时间距离给出时间（秒）的时间差，并获取可读的时间文字
     * <ul>
     * <li>11秒以内为R.string.wblog_now</li>
     * <li>1分钟、1小时、6小时内分别为秒数、分钟数、小时数</li>
     * <li>3天内为“HH:mm”、“昨天 HH:mm”、“前天 HH:mm”或“M月d日”</li>
     * <li>3天以上今年内为“M月d日”，否则为“yyyy-MM-dd HH:mm”</li>
     * </ul>
     */
    public static String formatTimeAgo(final MicroblogAppInterface app,
            final long t_mills) {
        // Passes false, so t_mills is read as seconds and multiplied by 1000.
        return formatTimeAgo2(app.getApplicationContext(), t_mills, false);
    }

    /**
     * 判断给定时间是否在今天内
     * 
     * @param mills 毫秒表示的时间
     */
    public static boolean isToday(long mills) {
        // Uses the default zone. The range runs from today 00:00:00, exclusive, to 23:59:59,
        // inclusive. Neither calendar clears its millisecond field, so both bounds carry the
        // current millisecond.
        Calendar d = Calendar.getInstance();
        d.set(Calendar.HOUR_OF_DAY, 23);
        d.set(Calendar.MINUTE, 59);
        d.set(Calendar.SECOND, 59);
        Calendar yester = Calendar.getInstance();
        yester.set(Calendar.HOUR_OF_DAY, 0);
        yester.set(Calendar.MINUTE, 0);
        yester.set(Calendar.SECOND, 0);
        return mills > yester.getTime().getTime()
                && mills <= d.getTime().getTime();
    }

    public static long parseClockTime(String clockString) {
        // The fixed date prefix lets an "HH:mm" clock string parse to a comparable instant. Input
        // that fails to parse returns 0.
        clockString = "2012-01-01" + " " + clockString;
        long result = 0L;
        try {
            result = CLOCK_PARSE_FORMAT.parse(clockString).getTime();
        } catch (ParseException e) {
        }
        return result;
    }

    public static String formatHourMinute(long millis) {
        return TIME_OF_DAY_FORMAT.format(new Date(millis));
    }

    public static long toClockMillis(long millis) {
        // Reduces any instant to its HH:mm on the fixed date used by parseClockTime. Instants on
        // different days then compare by time of day, with seconds dropped.
        return parseClockTime(TIME_OF_DAY_FORMAT.format(new Date(millis)));
    }

    /**
     * 将秒数拆分成年月日：[年,月,日]
     */
    public static String[] splitYearMonthDay(long second) {
        // Formats in the default zone as "yyyy-M-d" and splits on "-". If that does not give
        // exactly three parts, every slot is "" instead.
        String[] defaultArray = new String[3];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        String longday = format.format(new Date(second * 1000L));
        String[] datestrs = longday.split("-");
        if (datestrs == null || datestrs.length != defaultArray.length) {
            for (int i = 0, length = defaultArray.length; i < length; i++) {
                defaultArray[i] = "";
            }
        } else {
            for (int i = 0, length = defaultArray.length; i < length; i++) {
                defaultArray[i] = datestrs[i];
            }
        }

        return defaultArray;
    }

    public static String formatUpdateDate(long second) {
        // Builds a new formatter per call, so no lock is needed. Non-ASCII characters in the
        // pattern are copied literally.
        SimpleDateFormat format = new SimpleDateFormat("更新于yyyy年M月d日");
        return format.format(new Date(second * 1000L));
    }

    /**
     * Keyed by the "yyyy-MM-dd" date of now, so boundaries are computed once per calendar day and shared
     * by both relative-time formatters.
     */
    private static final ConcurrentHashMap<String, long[]> DAY_BOUNDARIES_CACHE = new ConcurrentHashMap<String, long[]>();

    /**
     * Reads the shared DATE_TIME_FORMAT, so it must run under the class lock, as both callers do.
     * The cache key is the yyyy-MM-dd part of now in Shanghai time.
     */
    private static long[] getDayBoundaries(final long now) {
        // 当前天具体到天所处时间范围已经被缓存
        final String nowMonthDay = DATE_TIME_FORMAT.format(new Date(now)).substring(0, 10);

        long[] boundaries = DAY_BOUNDARIES_CACHE.get(nowMonthDay);
        // The four boundaries are computed in Shanghai time: start of today, start of yesterday,
        // start of the day before, and January 1 of that day's year. Each is 1 ms past midnight,
        // so an instant at exactly .000 midnight falls into the earlier day.
        if (boundaries == null || boundaries.length != 4) {
            Calendar cal = Calendar.getInstance(SHANGHAI_TIME_ZONE);
            cal.setTimeInMillis(now);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            // 毫秒置为1
            cal.set(Calendar.MILLISECOND, 1);
            long t1 = cal.getTimeInMillis();

            cal.add(Calendar.DATE, -1);
            long t2 = cal.getTimeInMillis();

            cal.add(Calendar.DATE, -1);
            long t3 = cal.getTimeInMillis();

            cal.set(Calendar.MONTH, Calendar.JANUARY);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            long t4 = cal.getTimeInMillis();

            boundaries = new long[] { t1, t2, t3, t4 };
            DAY_BOUNDARIES_CACHE.put(nowMonthDay, boundaries);
        }
        return boundaries;
    }

    public static synchronized String formatTimeAgo2(final Context context, long time,
            boolean format) {
        final long now = System.currentTimeMillis();
        // format false means time arrives in seconds.
        if (!format) {
            time = time * 1000;
        }
        // delta is in whole seconds, truncated: 59.9 s counts as 59.
        long delta = (now - time) / 1000;
        String formattedTime;

        // Anything up to 11 s old, or not before now, reads as just now.
        if (delta <= 11 || now <= time) {
            formattedTime = context.getString(R.string.wblog_now);
        } else if (delta < 60) {
            formattedTime = String.valueOf(delta)
                    + context.getString(R.string.wblog_second)
                    + context.getString(R.string.wblog_timeext_front);
        } else if (delta < 60 * 60) {
            formattedTime = String.valueOf(delta / 60)
                    + context.getString(R.string.wblog_minute)
                    + context.getString(R.string.wblog_timeext_front);
        } else if (delta < 60 * 60 * 6) {
            // Hours are truncated, so 7199 s gives 1. Past 6 h, calendar-day boundaries take over.
            formattedTime = String.valueOf(delta / 3600)
                    + context.getString(R.string.wblog_hour)
                    + context.getString(R.string.wblog_timeext_front);
        } else {
            long[] boundaries = getDayBoundaries(now);
            // The three-day test uses elapsed seconds, not calendar days. At 01:00, a time 70
            // hours earlier falls before boundaries[2] and shows month and day.
            if (delta < 3 * 24 * 60 * 60) {
                // 3天内
                if (time >= boundaries[0]) {
                    // 今天
                    formattedTime = HOUR_MINUTE_FORMAT.format(new Date(time));
                } else if (time >= boundaries[1]) {
                    // 昨天内
                    formattedTime = context.getString(R.string.yesterday) + " "
                            + HOUR_MINUTE_FORMAT.format(new Date(time));
                } else if (time >= boundaries[2]) {
                    // 前天内
                    formattedTime = context
                            .getString(R.string.yesterday_of_yesterday)
                            + " "
                            + HOUR_MINUTE_FORMAT.format(new Date(time));
                } else {
                    // 前天之前
                    formattedTime = MONTH_DAY_FORMAT.format(new Date(time));
                }
            } else {
                // For three days or older, times from the current year per boundaries[3] show
                // month-day, and older ones show the full date-time.
                if (time >= boundaries[3]) {
                    // 今年
                    formattedTime = MONTH_DAY_FORMAT.format(new Date(time));
                } else {
                    formattedTime = DATE_TIME_FORMAT.format(new Date(time));
                }
            }
        }
        return formattedTime;
    }

    public static synchronized String formatTimeAgoDetailed(final Context context,
            long time, boolean allShowDetailTime) {
        final long now = System.currentTimeMillis();

        // Unlike formatTimeAgo2, time is always in seconds here.
        time = time * 1000;
        long delta = (now - time) / 1000;
        String formattedTime;

        if (delta <= 11 || now <= time) {
            formattedTime = context.getString(R.string.wblog_now);
        } else if (delta < 60) {
            formattedTime = String.valueOf(delta)
                    + context.getString(R.string.wblog_second)
                    + context.getString(R.string.wblog_timeext_front);
        } else if (delta < 60 * 60) {
            formattedTime = String.valueOf(delta / 60)
                    + context.getString(R.string.wblog_minute)
                    + context.getString(R.string.wblog_timeext_front);
        } else if (delta < 60 * 60 * 6) {
            formattedTime = String.valueOf(delta / 3600)
                    + context.getString(R.string.wblog_hour)
                    + context.getString(R.string.wblog_timeext_front);
        } else {
            long[] boundaries = getDayBoundaries(now);
            if (delta < 3 * 24 * 60 * 60) {
                if (time >= boundaries[0]) {
                    // 今天内
                    formattedTime = HOUR_MINUTE_FORMAT.format(new Date(time));
                } else if (time >= boundaries[1]) {
                    // 昨天内
                    formattedTime = context.getString(R.string.yesterday) + " "
                            + HOUR_MINUTE_FORMAT.format(new Date(time));
                } else if (time >= boundaries[2]) {
                    // 前天内
                    formattedTime = context
                            .getString(R.string.yesterday_of_yesterday)
                            + " "
                            + HOUR_MINUTE_FORMAT.format(new Date(time));
                } else {
                    formattedTime = MONTH_DAY_FORMAT.format(new Date(time));
                }
            } else {
                // Only this three-days-or-older branch differs. allShowDetailTime adds HH:mm
                // within the year, and for earlier years it chooses the full date-time over
                // month-day-time without the year.
                if (time >= boundaries[3]) {
                    // 今年内
                    formattedTime = allShowDetailTime ? MONTH_DAY_TIME_FORMAT
                            .format(new Date(time)) : MONTH_DAY_FORMAT
                            .format(new Date(time));
                } else {
                    if (allShowDetailTime) {
                        formattedTime = DATE_TIME_FORMAT.format(new Date(time));
                    } else {
                        formattedTime = MONTH_DAY_TIME_FORMAT.format(new Date(
                                time));
                    }
                }
            }
        }
        return formattedTime;
    }

    /**
     * 判断两个标准时间（秒）是否处于同一个月（年月相同）
     */
    public static boolean isSameMonth(long firstTime, long secondTime) {
        // Both inputs are seconds, compared by year and month fields in the default zone.
        Calendar calFirst = Calendar.getInstance();
        calFirst.setTimeInMillis(firstTime * 1000);
        Calendar calSecond = Calendar.getInstance();
        calSecond.setTimeInMillis(secondTime * 1000);
        int yearFirst = calFirst.get(Calendar.YEAR);
        int yearSecond = calSecond.get(Calendar.YEAR);
        int monthFirst = calFirst.get(Calendar.MONTH);
        int monthSecond = calSecond.get(Calendar.MONTH);
        return yearFirst == yearSecond && monthFirst == monthSecond;
    }

    public static String formatYearMonth(long second) {
        // Builds a new formatter per call in the default zone; the month is zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(new Date(second * 1000L));
    }
}
