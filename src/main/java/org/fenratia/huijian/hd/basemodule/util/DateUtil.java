/*
 * Converts between epoch milliseconds, Date objects and date/time strings in fixed
 * SimpleDateFormat patterns, and builds Chinese or English display text such as weekday names,
 * elapsed-time strings and chat-style labels like today or yesterday. Most methods build a fresh
 * formatter, parse with one pattern and format with another, and on a ParseException print the
 * stack trace and return "", 0 or -1 instead of throwing. Some state lives in static fields:
 * sDateFormat is reused by getCurrentData, getCurrentDate and getCurrentDateStr and replaced
 * whenever the wanted pattern differs; sdf, c, t, mWay, hours, minutes and duration are
 * overwritten by the methods that use them; getDateFormat keeps one formatter per thread. The hour
 * and minute lists stay empty, so their position and lookup methods return 0, until getTimeHour()
 * and getTimeMinute() fill them.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.text.format.Time;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description:日期转换工具类
 * <p>
 */
public class DateUtil {
    /**
     * Logger tagged with this class's name; its E method records results from getDateInterval, the
     * two compare methods, getInputTime and getCurrentEndTime.
     */
    private static final SRLog log = new SRLog(DateUtil.class.getName(), 0);

    /**
     * Formatter shared by getCurrentData, getCurrentDate and getCurrentDateStr; each checks
     * toPattern() and rebuilds it when another of the three left a different pattern, so
     * alternating calls construct a new formatter each time.
     */
    private static SimpleDateFormat sDateFormat = null;
    private static Date currentDate = null;

    /**
     * Unit constants built by multiplication: a minute is 60000 ms, an hour 3600000 ms and a day
     * 86400000 ms; only mOneDay is read, as the divisor in getDateInterval.
     */
    private static long mOneSecond = 1000;
    private static long mOneMinute = mOneSecond * 60;
    private static long mOneHour = mOneMinute * 60;
    private static long mOneDay = mOneHour * 24;

    /**
     * Scratch text for the two weekday getters: first the DAY_OF_WEEK digit, then the mapped name.
     */
    private static String mWay = "";
    /**
     * Calendar reassigned by getCurrentWeek and getCurrentWeekForEnglish; the other methods that
     * use a c declare their own local.
     */
    private static Calendar c = null;
    /**
     * Android Time object created lazily and shared by getCurrentSysTime and getCurrentTimeRange,
     * which both call setToNow before reading it.
     */
    private static Time t = null;
    /**
     * Zero-padded hour and minute text left behind by the latest getCurrentSysTime call.
     */
    private static String hours = "";
    private static String minutes = "";
    /**
     * getDuration and getDurationForEnglish rebuild this on every call from the nonzero day, hour
     * and minute parts only, e.g. 0 days, 2 hours, 0 minutes gives 2小时.
     */
    private static String duration = "";//时间转换字段
    /**
     * Lazily built yyyy-MM-dd HH:mm:ss parser read only by getSecond and kept for later calls.
     */
    private static SimpleDateFormat sdf = null;
    /**
     * Per-thread yyyy-MM-dd formatter, filled on first use by getDateFormat so each thread gets
     * its own SimpleDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();
    /**
     * Picker lists: hour becomes 0..23 and minute 0, 5, ..., 55 once getTimeHour() and
     * getTimeMinute() fill them.
     */
    private static ArrayList<Integer> hour = new ArrayList<>();
    private static ArrayList<Integer> minute = new ArrayList<>();


    /**
     * 获取毫秒时间
     *
     * @return
     */
    public static long getNow_millisecond() {
        Date d = new Date();
        return d.getTime();
    }

    /**
     * 获取当天日期
     *
     * @return
     */
    public static String getCurrentData() {
        // Rebuilds the shared formatter when it is missing or was left with another pattern by
        // getCurrentDate or getCurrentDateStr; both branches take a fresh Date, so the result is
        // always the current day in yyyy.MM.dd form.
        if (sDateFormat == null || !"yyyy.MM.dd".equals(sDateFormat.toPattern())) {
            sDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            currentDate = new Date();
        } else {
            currentDate = new Date();
        }
        return sDateFormat.format(currentDate);
    }

    /**
     * 获取当天日期
     *
     * @return
     */
    public static String getCurrentWeek() {
        // The weekday is read in the fixed GMT+8 zone rather than the device zone, so near
        // midnight it can differ from the local calendar day.
        c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the digit text is matched case by
        // case, e.g. 4 maps to 三, giving 星期三.
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return "星期" + mWay;
    }

    /**
     * 获取当天日期:英文
     *
     * @return
     */
    public static String getCurrentWeekForEnglish() {
        // Same GMT+8 weekday lookup as getCurrentWeek but with English names, 1 giving Sunday and
        // 7 Saturday.
        c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "Sunday";
        } else if ("2".equals(mWay)) {
            mWay = "Monday";
        } else if ("3".equals(mWay)) {
            mWay = "Tuesday";
        } else if ("4".equals(mWay)) {
            mWay = "Wednesday";
        } else if ("5".equals(mWay)) {
            mWay = "Thursday";
        } else if ("6".equals(mWay)) {
            mWay = "Friday";
        } else if ("7".equals(mWay)) {
            mWay = "Saturday";
        }
        return mWay;
    }

    /**
     * 获取当天时间
     *
     * @return
     */
    public static String getCurrentSysTime() {
        // The Time object is created once and refreshed with setToNow, so t.hour (0-23) and
        // t.minute describe the moment of this call.
        if (t == null) {
            t = new Time();
        }
        t.setToNow();
        int curHour = t.hour; // 获得小时
        int curMinute = t.minute; // 获得分钟

        // Pads single digits so hour 9 and minute 5 become 09:05; hours stay in 24-hour form.
        if (curMinute < 10) {
            minutes = "";
            minutes = "0" + curMinute;
        } else {
            minutes = "";
            minutes = curMinute + "";
        }
        if (curHour < 10) {
            hours = "";
            hours = "0" + curHour;
        } else {
            hours = "";
            hours = curHour + "";
        }
        return hours + ":" + minutes;
    }

    /**
     * 获取当前时间 上午还是下午
     *
     * @return
     */
    public static String getCurrentTimeRange() {
        // Reuses the same Time object as getCurrentSysTime and refreshes it with setToNow before
        // reading the hour.
        if (t == null) {
            t = new Time();
        }
        t.setToNow();
        int curHour = t.hour; // 获得小时
        int curMinute = t.minute; // 获得分钟

        // Hours before 12 give 上午; hour 12 (12:00 to 12:59) and later give 下午.
        if (curHour < 12) {
            return "上午";
        } else {
            return "下午";
        }

    }

    /**
     * @param time1 毫秒
     * @param time2 毫秒
     * @return 持续时间 格式 X天X小时X分X秒
     */
    public static String getDuration(long time1, long time2) {

        // Calling getCurrentSysTime inside the log message also overwrites the shared hours and
        // minutes fields.
        Log.e("", "timeDValue()----time1==" + time1 + "   time2==" + time2 + getCurrentSysTime());
        try {
            // The absolute difference makes argument order irrelevant, and integer division drops
            // leftover milliseconds. Example: 90061000 ms gives 90061 s, split into 1 day
            // (90061/86400), 1 hour (3661/3600), 1 minute (61/60) and 1 second.
            long second = Math.abs(time1 - time2) / 1000; //秒

            //计算天数
            long day = second / (60 * 60 * 24);
            //计算小时
            long hour = (second % (3600 * 24)) / 3600;
            //计算分钟
            long min = (second % 3600) / 60;
            //计算秒
            long s = second % 60;

            duration = "";
            if (day > 0) {
                duration = day + "天";
            }
            if (hour > 0) {
                duration = duration + hour + "小时";
            }
            if (min > 0) {
                duration = duration + min + "分钟";
            }

            Log.e("", "两个时间相差：" + day + "天" + hour + "小时" + min + "分" + s + "秒");
            // The returned text lists all four parts with zeros included, e.g. 7205 seconds gives
            // 0天2小时0分5秒.
            return day + "天" + hour + "小时" + min + "分" + s + "秒";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @param time1 毫秒
     * @param time2 毫秒
     * @return 持续时间  天
     */
    public static long getDuration_day(long time1, long time2) {

        Log.e("", "getDuration_day()----time1==" + time1 + "   time2==" + time2);
        long meetSchedDay = 0;
        // Only the whole-day count is returned and partial days are truncated, e.g. 172799999 ms
        // gives 172799 s and 172799/86400 = 1 day.
        long second = time1 - time2;
        try {
            second = Math.abs(second) / 1000; //秒
            //计算天数
            meetSchedDay = second / (60 * 60 * 24);

            //计算小时
            long hour = (second % (3600 * 24)) / 3600;

            //计算分钟
            long min = (second % 3600) / 60;

            //计算秒
            long s = second % 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meetSchedDay;
    }

    /**
     * @param time1 毫秒
     * @param time2 毫秒
     * @return 持续时间 格式 Xd:Xh:Xm:Xs
     */
    public static String getDurationForEnglish(long time1, long time2) {
        try {

            // Same split as getDuration: 3725000 ms gives 3725 s, i.e. 0 days, 1 hour (3725/3600),
            // 2 minutes (125/60) and 5 seconds.
            long second = Math.abs(time1 - time2) / 1000; //秒

            //计算天数
            long day = second / (60 * 60 * 24);
            //计算小时
            long hour = (second % (3600 * 24)) / 3600;
            //计算分钟
            long min = (second % 3600) / 60;
            //计算秒
            long s = second % 60;

            // duration takes only nonzero parts with suffixes d, h and m, giving 1h2m for the
            // example above.
            duration = "";
            if (day > 0) {
                duration = day + "d";
            }
            if (hour > 0) {
                duration = duration + hour + "h";
            }
            if (min > 0) {
                duration = duration + min + "m";
            }

            // The returned text keeps every field, so the example yields 0d:1h:2m:5s.
            return day + "d:" + hour + "h:" + min + "m:" + s + "s";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 计算两个时间差，返回"小时.分钟"形式的字符串
    public static String getTimeLonger(String time1, String time2) {
        // The result stays empty when either input is empty or fails to parse, since getSecond
        // reports a parse failure as -1.
        String getTime = "";
        try {
            if (StringUtil.isEmptyOrNull(time1) || StringUtil.isEmptyOrNull(time2)) {
                return getTime;
            }
            long seconds1 = getSecond(time1);
            long seconds2 = getSecond(time2);
            if (seconds1 == -1 || seconds2 == -1) {
                return getTime;
            }
            long seconds = Math.abs(seconds2 - seconds1);
            // Integer division happens before boxing, so hour holds whole hours and minute holds
            // the leftover seconds, not minutes.
            Double hour = new Double(seconds / 3600);
            Double minute = new Double(seconds % 3600);
            // With no leftover the Double is printed as is, e.g. 7200 s gives 2.0.
            if (minute == 0) {
                getTime = String.valueOf(hour);
            } else {
                // Leftover seconds become whole minutes by truncation and are appended after a dot
                // without padding: 5400 s gives 1.30, 3900 s gives 1.5 meaning 1 hour 5 minutes,
                // and 7230 s gives 2.0 because 30 s truncates to 0 minutes.
                double m = minute / 60;
                Double minutes = new Double(m);
                getTime = (((int) hour.doubleValue()) + "." + ((int) minutes.doubleValue()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return getTime;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss into epoch seconds with the shared sdf; a ParseException gives
     * -1.
     */
    public static long getSecond(String time1) {
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {
            java.util.Date date = sdf.parse(time1);
            // Dividing milliseconds by 1000 truncates fractional seconds.
            return date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //将日期时间字符串转换为时间 yyyy-MM-dd HH:mm 转 yyyy/MM/dd E
    public static String getDateShort(String curTime) {
        // The parse pattern needs the date, hour and minute; SimpleDateFormat.parse ignores
        // trailing text, so an input with seconds is also accepted.
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormatTo
                = new SimpleDateFormat("yyyy/MM/dd E");
        String date = "";
        try {
            date = dateFormatTo.format(dateFormat.parse(curTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The E field writes the default locale's short weekday; where that text starts with 周 it
        // becomes a space plus 星期, so 周三 turns into 星期三. A parse failure leaves date empty and ""
        // is returned.
        date = date.replace("周", " 星期");
        return date;
    }

    //yyyy-MM-dd HH:mm 转 yyyy-MM-dd HH:mm:ss
    public static String getDateToFormat(String curTime) {
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormatTo
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = "";
        try {
            // Empty or null input returns "" before parsing, as does a parse failure; the seconds
            // are always written as 00.
            if (curTime == null || curTime.equals("")) {
                return "";
            }
            date = dateFormatTo.format(dateFormat.parse(curTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //yyyy-MM-dd HH:mm:ss 转 yyyy-MM-dd HH:mm
    public static String getDateToFormatM(String curTime) {
        // Drops the seconds; an input without seconds fails the yyyy-MM-dd HH:mm:ss parse and
        // gives "".
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormatTo
                = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = "";
        try {
            if (curTime == null || curTime.equals("")) {
                return "";
            }
            date = dateFormatTo.format(dateFormat.parse(curTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //yyyy-MM-dd 转 yyyy-MM-dd HH:mm:ss
    public static String getDateToFormatEnd(String curTime) {
        // The parsed date has no time fields, so the output always ends in 00:00:00.
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormatTo
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = "";
        try {
            if (curTime == null || curTime.equals("")) {
                return "";
            }
            date = dateFormatTo.format(dateFormat.parse(curTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    //毫秒转DATE
    public static Date longToDate(long currentTime) {
        return new Date(currentTime);
    }

    /**
     * 格式化日期：yyyy-MM-dd HH:mm:ss 转 HH:mm
     * Params: data(yyyy-MM-dd HH:mm:ss类型字符串)
     * Return: HH:mm
     */
    public static String getDateTime(String date) {
        String dateST = "";
        if (StringUtil.isEmptyOrNull(date)) {
            return "";
        }
        // Strings containing T go to getDateTimeT as yyyy-MM-dd'T'HH:mm:ss.SSS; all others are
        // parsed as yyyy-MM-dd HH:mm, which also accepts trailing seconds.
        if (!StringUtil.isEmptyOrNull(date) && date.contains("T")) {
            dateST = getDateTimeT(date);
        } else {
            SimpleDateFormat dateFormat
                    = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            SimpleDateFormat dateFormatTo
                    = new SimpleDateFormat("HH:mm");
            try {
                dateST = dateFormatTo.format(dateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dateST;
    }

    /**
     * 格式化日期：2015-12-08T11:37:54.000 转 HH:mm
     * Params: data(yyyy-MM-dd'T'HH:mm:ss.SSS类型字符串)
     * Return: HH:mm
     */
    public static String getDateTimeT(String date) {
        // The input must include the .SSS milliseconds; a T-string without them fails to parse and
        // the result is "".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        SimpleDateFormat dateFormatTo
                = new SimpleDateFormat("HH:mm");
        String dateST = "";
        try {
            dateST = dateFormatTo.format(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateST;
    }

    /**
     * 格式化日期：yyyy-MM-dd HH:mm 转 yyyy.MM.dd
     * Params: data(yyyy-MM-dd HH:mm类型字符串)
     * Return: yyyy.MM.dd
     */
    public static String getDateYMD(String date) {
        // Keeps only the date part; a parse failure leaves "".
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormatTo
                = new SimpleDateFormat("yyyy.MM.dd");
        String dateST = "";
        try {
            dateST = dateFormatTo.format(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateST;
    }

    /**
     * 格式化日期：yyyy-MM-dd HH:mm 转 yyyy-MM-dd
     * Params: data(yyyy-MM-dd HH:mm类型字符串)
     * Return: yyyy-MM-dd
     */
    public static String getDate_YMD(String date) {
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormatTo
                = new SimpleDateFormat("yyyy-MM-dd");
        String dateST = "";
        try {
            dateST = dateFormatTo.format(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateST;
    }

    /**
     * 格式化日期：毫秒时间戳字符串 转 yyyy-MM-dd HH:mm:ss
     * Params: s(毫秒时间戳字符串)
     * Return: yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String res;
        // There is no exception handling here: a non-numeric string makes new Long throw
        // NumberFormatException to the caller.
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 格式化日期：yyyy-MM-dd HH:mm:ss 转 yyyy-MM-dd
     * Params: data(yyyy-MM-dd HH:mm:ss类型字符串)
     * Return: yyyy-MM-dd
     */
    public static String getDateToFormatDelHMS(String curTime) {
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormatTo
                = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            if (curTime == null || curTime.equals("")) {
                return "";
            }
            date = dateFormatTo.format(dateFormat.parse(curTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 毫秒转换为指定格式的String timestamp转longString
     * Params: long timestamp(long类型字符串)
     * Return: String
     */
    public static String stampToDate(long l) {
        String res;
        Date date = new Date(l);
        SimpleDateFormat simpleDateFormat;
        // The display form depends on how recent the time is: the same local day gives HH:mm, the
        // same year gives MM月dd日, and otherwise the year is included.
        if (isNow(date)) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
        } else {
            if (isNowYears(date)) {
                simpleDateFormat = new SimpleDateFormat("MM月dd日");
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            }
        }
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 毫秒转换为指定精度格式的String timestamp转longString
     * Params: long timestamp(long类型字符串)
     * Return: String
     */
    public static String stampToDateExact(long l) {
        String res;
        Date date = new Date(l);
        SimpleDateFormat simpleDateFormat;
        // Like stampToDate(long), but the not-today forms also keep HH:mm.
        if (isNow(date)) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
        } else {
            if (isNowYears(date)) {
                simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            } else {
                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            }
        }
        res = simpleDateFormat.format(date);
        return res;
    }

    //判断选择的日期是否是今天
    private static boolean isNow(Date date) {
        // Both dates are formatted as yyyyMMdd in the default zone, so equal text means the same
        // local calendar day.
        Date date2 = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String param = simpleDateFormat.format(date2);//参数日期
        String now = simpleDateFormat.format(date);
        return now.equals(param);
    }

    //判断选择的日期是否是本年
    private static boolean isNowYears(Date date) {
        // Compares only the four-digit year text.
        Date date2 = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String param = simpleDateFormat.format(date2);//参数日期
        String now = simpleDateFormat.format(date);
        return now.equals(param);
    }

    /**
     * 消息列表显示的时间，显示发消息的时间，该消息不在今天，显示日期，该消息在今天，显示上午、下午、晚上、凌晨如：
     *
     * @param pTime ：消息时间
     * @param qlptr ：true在每天消息最开头显示时间桶head，false，总是显示时间日期
     */
    public static String getTimeShowString(long pTime, boolean qlptr) {
        // Buckets pTime against local midnight: from today's 00:00 onward is 今天, the 24 hours
        // before that 昨天, and the 24 hours before those 前天; older times in the same week as now
        // show a weekday name, and anything else shows yyyy-MM-dd.
        Date otherDate = new Date(pTime);
        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        // Clearing the clock fields gives today's local midnight; the other two bounds subtract
        // 3600 * 1000 * 24 = 86400000, which fits in an int, so the product does not overflow.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date dateToday = calendar.getTime();
        Date dateYestoday = new Date(dateToday.getTime() - 3600 * 1000 * 24);
        Date beforeYestoday = new Date(dateYestoday.getTime() - 3600 * 1000 * 24);
        String messageDateStr;
        if (otherDate.before(dateToday)) {
            if (otherDate.before(dateYestoday)) {
                if (otherDate.before(beforeYestoday)) {
                    if (isSameWeekDates(otherDate, nowDate)) {
                        messageDateStr = getWeekOfDate(otherDate);
                    } else {
                        messageDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(otherDate);
                    }
                } else {
                    messageDateStr = "前天";
                }
            } else {
                messageDateStr = "昨天";
            }
        } else {
            messageDateStr = "今天";
        }
        String messageTimeStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(otherDate);
        // With qlptr true, older messages get only the date label and today's get a part-of-day
        // label from getTodayTimeBucket; with qlptr false every message gets the label plus HH:mm,
        // e.g. 昨天 09:30. Times later than now also land in the 今天 branch, since only
        // before(dateToday) is tested.
        return qlptr ? (otherDate.before(dateToday) ? messageDateStr : getTodayTimeBucket(otherDate)) : messageDateStr + " " + messageTimeStr;
    }

    //获取时间桶
    public static String getTodayTimeBucket(Date time) {
        // The prefix follows HOUR_OF_DAY: 0-4 凌晨, 5-11 上午, 12-17 下午, 18-23 晚上. The first two use
        // KK (hours 0-11) and the last two hh (hours 1-12), so 00:30 prints as 凌晨 00:30 and 13:05
        // as 下午 01:05.
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat simpleDateFormat24 = new SimpleDateFormat("hh:mm", Locale.getDefault());
        int index = c.get(Calendar.HOUR_OF_DAY);
        if (index >= 0 && index < 5) {
            return "凌晨 " + simpleDateFormat12.format(time);
        }
        if (index >= 5 && index < 12) {
            return "上午 " + simpleDateFormat12.format(time);
        }
        if (index >= 12 && index < 18) {
            return "下午 " + simpleDateFormat24.format(time);
        }
        if (index >= 18 && index < 24) {
            return "晚上 " + simpleDateFormat24.format(time);
        }
        return "";
    }

    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 indexes the array
        // from 星期日 at 0.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekOfDays[day];
    }

    /**
     * Compares WEEK_OF_YEAR from the default Calendar. Dates in adjacent years may also match when
     * the earlier-year date is in December, since Calendar can number the last days of December as
     * week 1 of the coming year.
     */
    public static boolean isSameWeekDates(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (0 == subYear) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        } else if (-1 == subYear && 11 == cal1.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 得到两个时间相差的天数
     *
     * @param startdate 会议开始日期
     * @param enddate   会议结束日期
     * @return
     */
    public static long getDateInterval(String startdate, String enddate) {
        // Both strings are read as dates at local midnight, and a parse failure returns 0. The
        // millisecond gap divided by mOneDay gives whole days, positive when enddate is later,
        // e.g. dates a week apart give 7.
        SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy-MM-dd");
        Date startLongDay = null;
        Date endLongDay = null;
        try {
            startLongDay = simpleformat.parse(startdate);
            endLongDay = simpleformat.parse(enddate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        //获得天数差；
        long Hours = (endLongDay.getTime() - startLongDay.getTime()) / mOneDay;
        log.E("getDateInterval计算天数:" + Hours);
        return Hours;
    }

    /**
     * 功能描述: 日期比较
     *
     * @param dateFirst :日期
     * @param dateLast  :日期
     * @return : int：
     * 第一个日期在第二个日期前  return -1
     * 第一个日期在第二个日期后 return 1
     * 两个日期时间相同 return 0
     */
    public static int dateCompare(String dateFirst, String dateLast) {

        // Parses yyyy-MM-dd, so only the calendar date counts. Returns 1 when dateFirst is later,
        // -1 when it is earlier, and 0 when the dates are equal or either fails to parse, so 0
        // alone does not prove equality.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {

            Date date1 = sdf.parse(dateFirst);
            Date date2 = sdf.parse(dateLast);

            if (date1.getTime() > date2.getTime()) {
                log.E("dateFirst 在 dateLast 前");
                return 1;
            } else if (date1.getTime() < date2.getTime()) {
                log.E("dateFirst 在 dateLast 后");
                return -1;
            } else {
                return 0;
            }
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 获取当天日期
     *
     * @return
     */
    public static String getCurrentDate() {
        // Shares sDateFormat with getCurrentData and getCurrentDateStr; a call after either of
        // them finds a different pattern and replaces the formatter.
        if (sDateFormat == null || !"yyyy-MM-dd".equals(sDateFormat.toPattern())) {
            sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = new Date();
        } else {
            currentDate = new Date();
        }
        return sDateFormat.format(currentDate);
    }

    /**
     * 获取当天日期 yyyy-MM-dd
     *
     * @return
     */
    public static String getCurrentDate_yyyyMMdd() {
        // Builds its own formatter instead of using sDateFormat, but still overwrites the shared
        // currentDate.
        currentDate = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(currentDate);
    }

    /**
     * 获取当天日期 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getCurrentDate_yyyyMMdd_HHmmss() {
        currentDate = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentDate);
    }

    /**
     * 获取明天日期 yyyy-MM-dd
     *
     * @return
     */
    public static String getTomorrowDay_yyyyMMdd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add carries into the month and year, so the last day of a month yields the
        // first day of the next.
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(tomorrow);
    }

    /**
     * 时间 转换成 毫秒 yyyy-MM-dd HH:mm:ss ==> l
     *
     * @return
     */
    public static long getTime_yyyyMMdd_HHmmssToLong(String time) {
        // Empty input and parse failure both give 0, which matches the epoch value itself.
        if (StringUtil.isEmptyOrNull(time)) {
            System.out.println("getTime_yyyyMMdd_HHmmssToLong():time is null, so return 0 !!!");
            return 0;
        }
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 判断当前是否是凌晨
     * 凌晨 00:00:00-00:50:00
     *
     * @return
     */
    public static boolean isAtMidnight() {
        // True when the current local time lies between 00:00:00 and 00:50:00, both ends included.
        return isInDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis(),
                "00:00:00", "00:50:00");
    }

    //判断时间是否在时间段内
    public static boolean isInDate(String longFMT, long beginTime, String strDateBegin,
                                   String strDateEnd) {
        // Fields are cut by position, so longFMT must put HH, mm and ss at offsets 11, 14 and 17
        // as yyyy-MM-dd HH:mm:ss does, and both bounds must be in HH:mm:ss form. beginTime is the
        // instant being tested.
        String strDate = new SimpleDateFormat(longFMT).format(beginTime);

        int jess_H = Integer.parseInt(strDate.substring(11, 13));
        int jess_M = Integer.parseInt(strDate.substring(14, 16));
        int jess_S = Integer.parseInt(strDate.substring(17, 19));

        int js_H = Integer.parseInt(strDateBegin.substring(0, 2));
        int js_M = Integer.parseInt(strDateBegin.substring(3, 5));
        int js_S = Integer.parseInt(strDateBegin.substring(6, 8));

        int je_H = Integer.parseInt(strDateEnd.substring(0, 2));
        int je_M = Integer.parseInt(strDateEnd.substring(3, 5));
        int je_S = Integer.parseInt(strDateEnd.substring(6, 8));

        // The window cannot wrap past midnight: the hour must lie between the two bound hours.
        // Hours strictly inside pass at once; on the start hour an earlier minute or second fails,
        // and on the end hour a later one fails. With 00:00:00-00:50:00, 00:50:00 passes and
        // 00:50:01 fails.
        if ((jess_H >= js_H) && (jess_H <= je_H)) {
            if ((jess_H > js_H) && (jess_H < je_H)) {
                return true;
            } else if ((jess_H == js_H) && ((jess_M < js_M) || ((jess_M == js_M) && (jess_S < js_S)))) {
                return false;
            } else if ((jess_H == je_H) && ((jess_M > je_M) || ((jess_M == je_M) && (jess_S > je_S)))) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 今天
     *
     * @param createTime
     * @return
     */
    public static boolean isToday(String createTime) {
        // Only the yyyy-MM-dd prefix is parsed, through the per-thread formatter, so trailing time
        // text is ignored; the same YEAR and DAY_OF_YEAR means today. Empty input or any exception
        // gives false.
        boolean flag = false;
        Calendar calendarCreate;

        try {
            //如果时间字符串为空 则认为不是"今天"
            if (StringUtil.isEmptyOrNull(createTime)) {
                return false;
            }
            //当前日期
            Calendar calendarCurr = Calendar.getInstance();
            calendarCurr.setTime(new Date(System.currentTimeMillis()));

            //处理时间字符串
            calendarCreate = Calendar.getInstance();
            calendarCreate.setTime(getDateFormat().parse(createTime));

            if (calendarCreate.get(Calendar.YEAR) == calendarCurr.get(Calendar.YEAR) &&
                    calendarCreate.get(Calendar.DAY_OF_YEAR) - calendarCurr.get(Calendar.DAY_OF_YEAR) == 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Lazily creates one yyyy-MM-dd formatter per thread with Locale.CHINA and then returns that
     * thread's instance.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == DateUtil.DateLocal.get()) {
            DateUtil.DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateUtil.DateLocal.get();
    }

    /**
     * compare two Date
     *
     * @param dateFirst 日期
     * @param dateLast  日期
     * @return int：
     * 第一个日期在第二个日期前  return -1
     * 第一个日期在第二个日期后 return 1
     * 两个日期时间相同 return 0
     */
    public static int compareTwoDate(String dateFirst, String dateLast) {
        // Works at minute precision; a parse failure returns -2, a separate code, whereas
        // dateCompare returns 0 for the same case.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date1 = sdf.parse(dateFirst);
            Date date2 = sdf.parse(dateLast);
            if (date1 == null) {
                return -2;
            }
            if (date2 == null) {
                return -2;
            }
            if (date1.getTime() > date2.getTime()) {
                log.E("dateFirst 在 dateLast 前");
                return 1;
            } else if (date1.getTime() < date2.getTime()) {
                log.E("dateFirst 在 dateLast 后");
                return -1;
            } else {
                return 0;
            }
        } catch (ParseException e) {
            return -2;
        }
    }

    /**
     * 获取当天日期
     *
     * @return String yyyy-MM-dd HH:mm
     */
    public static String getCurrentDateStr() {
        // Third user of the shared sDateFormat, here with the minute-precision pattern yyyy-MM-dd
        // HH:mm.
        if (sDateFormat == null || !"yyyy-MM-dd HH:mm".equals(sDateFormat.toPattern())) {
            sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            currentDate = new Date();
        } else {
            currentDate = new Date();
        }
        return sDateFormat.format(currentDate);
    }

    //查询该月有几天
    public static int getDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so day 0 of month index month rolls back to the last day of
        // the month before it; a 1-based month therefore returns that month's length, e.g. month 2
        // resolves to the last day of February, 28 or 29.
        cal.set(year, month, 0);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Field readers for yyyy-MM-dd HH:mm text cut by fixed offsets: year 0-4, month 5-7, day 8-10,
     * hour 11-13 and minute 14-16. A shorter string throws StringIndexOutOfBoundsException and
     * non-digits throw NumberFormatException.
     */
    public static int getYear(String dateStr) {
        return Integer.parseInt(dateStr.substring(0, 4));
    }

    public static int getMonth(String dateStr) {
        return Integer.parseInt(dateStr.substring(5, 7));
    }

    public static int getDay(String dateStr) {
        return Integer.parseInt(dateStr.substring(8, 10));
    }

    public static int getHour(String dateStr) {
        return Integer.parseInt(dateStr.substring(11, 13));
    }

    public static int getMinute(String dateStr) {
        return Integer.parseInt(dateStr.substring(14, 16));
    }

    public static String getCurrentYear() {
        Date myDate = new Date();
        return new SimpleDateFormat("yyyy").format(myDate);
    }

    // 获取会议开会结束时间
    public static String getMeetingTime(String date) {
        // Strings of 17 or more characters are taken to carry seconds and are cut to yyyy-MM-dd
        // HH:mm by getDateToFormatM; shorter strings, such as the 16-character minute form, and
        // empty input come back unchanged.
        if (StringUtil.isEmptyOrNull(date)) {
            return date;
        } else {
            if (date.length() >= 17) {
                date = getDateToFormatM(date);
            }
        }
        return date;
    }


    /**
     * Empty input gives 0; input that fails the yyyy-MM-dd HH:mm parse is caught and the method
     * returns null.
     */
    public static Long StringToLong(String str_sj) {
        try {
            if (StringUtil.isEmptyOrNull(str_sj)) {
                return 0l;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (str_sj != null) {
                return sdf.parse(str_sj).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a Calendar set to the parsed minute-precision time, or null for empty or unparseable
     * input.
     */
    public static Calendar StringToCalendar(String str_sj) {
        try {
            if (StringUtil.isEmptyOrNull(str_sj)) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date d = sdf.parse(str_sj);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like StringToCalendar but reads only yyyy-MM-dd, so the Calendar sits at local midnight.
     */
    public static Calendar StringToCalendarEnd(String str_sj) {
        try {
            if (StringUtil.isEmptyOrNull(str_sj)) {
                return null;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = sdf.parse(str_sj);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return c;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取日期的星期
    public static String getDayOfWeekByDate(String date) {
        // Returns the default locale's short weekday text for a yyyy-MM-dd date, or "-1" when
        // parsing fails; isWorkDay searches this text for weekend characters.
        String dayOfweek = "-1";
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = myFormatter.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("E");
            String str = formatter.format(myDate);
            dayOfweek = str;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return dayOfweek;
    }

    /**
     * Reads a duration typed as a number before the hours marker and/or a number before the
     * minutes marker; isHours picks which one to return. With both markers, the hour is the text
     * before the hours marker and the minute the text between the two markers; with only the
     * requested marker, the number before it is used; otherwise 0. With markers 小时 and 分钟, 1小时15分钟
     * gives 1 or 15, and 45分钟 gives 45 for minutes but 0 for hours.
     */
    public static int getInputTime(String timeStr, String hours, String minutes, boolean isHours) {
        // 拆分结果为空时返回的默认值
        int hour = 2;
        int minute = 2;
        if (!StringUtil.isEmptyOrNull(timeStr) && (timeStr.contains(hours) && timeStr.contains(minutes))) {
            log.E("getInputTime.....有小时和分钟:");
            // split treats each marker as a regular expression.
            String[] str = timeStr.split(hours);
            if (isHours) {
                log.E("getInputTime.....hours:" + GsonUtil.gsonString(str));
                if (str != null && str.length > 0) {
                    hour = Integer.parseInt(str[0]);
                }
                return hour;
            } else {
                if (str != null && str.length > 0) {
                    //15分钟
                    String[] minuteStr = str[1].split(minutes);
                    if (minuteStr != null && minuteStr.length > 0) {
                        minute = Integer.parseInt(minuteStr[0]);
                    }
                    return minute;
                }
            }
        } else {
            if (isHours) {
                if (!StringUtil.isEmptyOrNull(timeStr) && timeStr.contains(hours)) {
                    //1小时
                    String[] str = timeStr.split(hours);
                    log.E("getInputTime.....只有小时:" + GsonUtil.gsonString(str));
                    if (str != null && str.length > 0) {
                        hour = Integer.parseInt(str[0]);
                    }
                    return hour;
                }
            } else {
                if (!StringUtil.isEmptyOrNull(timeStr) && timeStr.contains(minutes)) {
                    //15分钟
                    String[] minuteStr = timeStr.split(minutes);
                    log.E("getInputTime.....只有分钟:" + GsonUtil.gsonString(minuteStr));
                    if (minuteStr != null && minuteStr.length > 0) {
                        minute = Integer.parseInt(minuteStr[0]);
                    }
                    return minute;
                }
            }
        }
        return 0;
    }

    //传入：会议持续时间   int 小时 or 分钟
    public static int getTimeLonger(String data, boolean isHourOrMinute) {
        // Reads the hours.minutes text made by getTimeLonger(String, String): true returns the
        // digits before the dot and false those after, e.g. 1.30 gives 1 or 30. Text without a
        // dot, including "null" from a null argument, returns 0.
        String str = String.valueOf(data);
        if (str.contains(".")) {
            int i = str.indexOf(".");
            if (isHourOrMinute) {//取小时部分
                return Integer.parseInt(str.substring(0, i));
            }
            int end = str.length();
            if (end == i + 1) {//取分
                return Integer.parseInt(str.substring(end));
            }
            // The digits after the dot are read as an integer, so 1.5 means 5 minutes.
            return Integer.parseInt(str.substring(i + 1, end));
        } else {
            return 0;
        }
    }

    /**
     * 根据开始时间和持续的小时、分钟计算结束时间
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentEndTime(String startTime, int hours, int minute) {
        // Adds hours * 60 + minute to a yyyy-MM-dd HH:mm:ss start with Calendar.add, which carries
        // into the date: a 23:30:00 start plus 1 hour 15 minutes gives 00:45:00 on the next day.
        // An empty or unparseable start gives "".
        if (StringUtil.isEmptyOrNull(startTime)) {
            return "";
        }
        String endTime = null;
        int totalMinute = hours * 60 + minute;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date2 = sdf.parse(startTime);
            Calendar c = Calendar.getInstance();
            c.setTime(date2);
            c.add(Calendar.MINUTE, totalMinute); // 你要加减的分钟
            date2 = c.getTime();
            endTime = sdf.format(date2);
            log.E("requestCreateEditMeet...endTime...总分钟数：" + totalMinute + "  startTime:" + startTime + "  endTime:" + endTime);
            return endTime;
        } catch (ParseException e1) {
            log.E("requestCreateEditMeet...ParseException..." + e1.getMessage());
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Refills the shared hour list with 0..23, clearing earlier contents so repeated calls do not
     * add duplicates, and returns that same list instance.
     */
    public static ArrayList<Integer> getTimeHour() {
        if (hour == null) {
            hour = new ArrayList<>();
        } else {
            hour.clear();
        }
        for (int i = 0; i < 24; i++) {
            hour.add(i);
        }
        return hour;
    }

    /**
     * The position equals the hour because the list holds 0..23; before getTimeHour() has filled
     * the list the result is 0, and a position outside 0-23 throws IndexOutOfBoundsException.
     */
    public static int getTimeHour(int position) {
        if (hour != null && hour.size() > 0) {
            return hour.get(position);
        }
        return 0;
    }

    /**
     * Refills the shared minute list with twelve values in steps of 5, from 0 to 55, and returns
     * that same instance.
     */
    public static ArrayList<Integer> getTimeMinute() {
        if (minute == null) {
            minute = new ArrayList<>();
        } else {
            minute.clear();
        }
        int minutes = 0;
        for (int i = 0; i < 12; i++) {
            minute.add(minutes);
            minutes += 5;
        }
        return minute;
    }

    /**
     * Position i gives 5 * i once the list is filled, e.g. 3 gives 15; an empty list gives 0.
     */
    public static int getTimeMinute(int position) {
        if (minute != null && minute.size() > 0) {
            return minute.get(position);
        }
        return 0;
    }

    /**
     * Reverse lookup returning the index of an exact minute value, e.g. 15 gives 3. A value off
     * the 5-minute grid, such as 17, or an unfilled list also gives 0, the same as minute 0; the
     * stored Integer is unboxed before == compares it with the int.
     */
    public static int getMinuteOptions(int minute_result) {
        if (minute != null && minute.size() > 0) {
            for (int i = 0; i < minute.size(); i++) {
                if (minute.get(i) == minute_result) {
                    return i;
                }
            }
        }
        return 0;
    }

    //true:工作日
    // false:周六，周日
    public static boolean isWorkDay(String currentDate) {
        String dayOfweek = getDayOfWeekByDate(currentDate);
        if (StringUtil.isEmptyOrNull(dayOfweek)) {
            return true;
        } else {
            // Saturday and Sunday are detected by 六 or 日 in the weekday text, as a Chinese default
            // locale writes them; "-1" from a parse failure contains neither, so unparseable dates
            // count as workdays, as does every date under a locale with other weekday text.
            if (dayOfweek.contains("六") || dayOfweek.contains("日")) {
                return false;
            }
        }
        return true;
    }

    //毫秒转DATE--去除时分秒
    public static String longToStringDelHMS(long currentTime) {
        // Zero and negative times, including anything before the epoch, give ""; otherwise the
        // local yyyy-MM-dd date.
        if (currentTime <= 0) {
            return "";
        }
        String date = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = dateFormat.format(new Date(currentTime));
        if (date == null || date.equals("")) {
            return "";
        }
        return dateFormat.format(new Date(currentTime));
    }


    /**
     * When the string's date is today, keeps its first 10 characters and appends 23:59:59 to give
     * today's end-of-day timestamp; other dates come back unchanged and empty input gives null.
     */
    public static String StringToCalendarEnd1(String str_sj) {
        try {
            if (StringUtil.isEmptyOrNull(str_sj)) {
                return null;
            }
            if (DateUtil.isToday(str_sj)) {
                String str = str_sj.substring(0, 10);
                str += " 23:59:59";
                return str;
            }
            return str_sj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
