/*
 * Static helpers that convert between epoch milliseconds, Date objects and date strings, work out
 * weekdays, and build relative labels such as today or yesterday. Strings parsed with the shared
 * yyyy-MM-dd formatter feed isToday, isYesterday and isPerYesterday. getTYDay checks those three
 * in that order and otherwise falls back to a month-and-day pattern taken from string resources.
 * Methods that read string resources go through BaseAppApplication, so the application instance
 * must already exist when they run. When a date string fails to parse, the error is printed and
 * the method returns null, false, 0 or an empty string, depending on the method, instead of
 * throwing.
 */
package cn.com.melvonex.common.util;

import cn.com.melvonex.common.R;
import cn.com.melvonex.common.base.BaseAppApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * The three shared formatters below use fixed numeric patterns. Every method that uses one
     * works on its own copy of the shared instance.
     */
    private static final SimpleDateFormat DATE_FORMAT_DATETIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat DATE_FORMAT_TIME = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * 获取格式化之后的日期
     *
     * @param date 时间戳
     * @return YYYY-MM-DD HH:mm:ss
     */
    public static String formatDataTime(long date) {
        // The long is treated as epoch milliseconds and rendered in the device's default time
        // zone.
        return ((SimpleDateFormat) DATE_FORMAT_DATETIME.clone()).format(new Date(date));
    }

    /**
     * 获取格式化之后的日期
     *
     * @param date 时间戳
     * @return YYYY-MM-DD
     */
    public static String formatDate(long date) {
        return ((SimpleDateFormat) DATE_FORMAT_DATE.clone()).format(new Date(date));
    }

    /**
     * 获取格式化之后的日期
     *
     * @param date 时间戳
     * @return HH:mm:ss
     */
    public static String formatTime(long date) {
        return ((SimpleDateFormat) DATE_FORMAT_TIME.clone()).format(new Date(date));
    }

    /**
     * 自定义日期格式化
     *
     * @param beginDate 日期时间戳
     * @param format    目标格式
     * @return 目标日期格式
     */
    public static String formatDateCustom(String beginDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // The string must hold a decimal millisecond count, so a value such as "abc" throws
        // NumberFormatException, which is not caught here.
        return sdf.format(new Date(Long.parseLong(beginDate)));
    }

    /**
     * 自定义日期格式化
     *
     * @param beginDate 日期
     * @param format    目标格式
     * @return 目标日期格式
     */
    public static String formatDateCustom(Date beginDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(beginDate);
    }

    /**
     * 日期字符串转成日期
     *
     * @param strDate String 需要转成日期的字符串
     * @param pattern String 日期格式
     * @return 转成日期的对象
     */
    public static Date string2Date(String strDate, String pattern) {

        // This formatter uses the default locale rather than Locale.CHINA. The pattern is applied
        // before the null check, so an invalid pattern throws even when strDate is null.
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern(pattern);

        Date date = null;
        if (strDate == null) {
            return date;
        }
        // Any string shorter than six characters returns null without an attempt to parse it.
        if (strDate.length() < 6) {
            return date;
        }

        try {
            date = formatter.parse(strDate);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return date;
    }

    public static String getTime() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int mMinutes = mCalendar.get(Calendar.MINUTE);
        int mSeconds = mCalendar.get(Calendar.SECOND);
        // Fields are not zero-padded, so 9:05:03 comes out as "9:5:3".
        return mHour + ":" + mMinutes + ":" + mSeconds;
    }

    public static String getDate() {
        // The compact form has no separators, so the format is yyyyMMdd.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis());
    }

    public static String getDateTime() {
        return ((SimpleDateFormat) DATE_FORMAT_DATETIME.clone()).format(System.currentTimeMillis());
    }

    public static String getDateTime(String format) {
        // This uses the default locale, unlike the fixed Locale.CHINA formatters.
        return new SimpleDateFormat(format).format(System.currentTimeMillis());
    }

    /**
     * 返回两个日期相差的毫秒数
     *
     * @param dateStart 开始日期
     * @param dateEnd   结束日期
     * @return 相差的毫秒数
     */
    public static long subtractDate(Date dateStart, Date dateEnd) {
        // The result is positive when dateEnd is later than dateStart and negative when it is
        // earlier.
        long difTime = dateEnd.getTime() - dateStart.getTime();
        return difTime;
    }

    /**
     * 日期相加
     *
     * @param d   日期
     * @param day 天数
     * @return 返回相加后的日期
     */
    public static Date getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        // The Calendar from getInstance is lenient, so a day past the end of the month rolls into
        // the next month. For example, the 30th plus 5 days in a 31-day month gives the 4th of the
        // following month. A negative day moves backwards in the same way.
        now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + day);
        return now.getTime();
    }

    public static int getWeekOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // Subtracting one makes the first week of the month 0 instead of 1.
        return calendar.get(Calendar.WEEK_OF_MONTH) - 1;
    }

    /**
     * 获取今天是周几
     */
    public static int getDayOfWeek() {
        int weeks;
        Calendar cal = Calendar.getInstance(); // 获得一个日历

        // Calendar numbers Sunday as 1 and Monday as 2, so this remaps the week to Monday = 1
        // through Sunday = 7, the numbering getWeekStr expects.
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weeks = 7;
        } else {
            weeks = cal.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return weeks;
    }

    /*
     * 判断是周几
     */
    public static int getDayOfWeek(String pTime) {
        int weeks;
        Calendar cal = Calendar.getInstance();
        try {
            // pTime must start with yyyy-MM-dd. If it cannot be parsed, the result is 0, which
            // getWeekStr maps to an empty string.
            cal.setTime(((SimpleDateFormat) DATE_FORMAT_DATE.clone()).parse(pTime));
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                weeks = 7;
            } else {
                weeks = cal.get(Calendar.DAY_OF_WEEK) - 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            weeks = 0;
        }
        return weeks;
    }

    // 切割前10位就是日期
    public static String exchangeStringDate(String timeStamp) {
        String time = null;
        // A string of exactly 10 characters also returns null, because the length must be greater
        // than 10.
        if (timeStamp != null && timeStamp.length() > 10)
            time = timeStamp.substring(0, 10);
        return time;
    }

    // 切割前10位之后的就是时间
    public static String exchangeStringTime(String timeStamp) {
        String time = null;
        if (timeStamp != null && timeStamp.length() > 10)
            time = timeStamp.substring(10, timeStamp.length());
        return time;
    }

    /*
     * return 今天，昨天，前天，或几月几号
     */
    public static String getTYDay(String pTime) {
        String time;
        // The checks run in order: today, then yesterday, then the day before. A string that
        // parses as none of these reaches the month-and-day branch.
        if (isToday(pTime)) {
            time = BaseAppApplication.getAppApplication().getString(R.string.today);
        } else if (isYesterday(pTime)) {
            time = BaseAppApplication.getAppApplication().getString(R.string.yesterday);
        } else if (isPerYesterday(pTime)) {
            time = BaseAppApplication.getAppApplication().getString(R.string.the_day_before_yesterday);
        } else {
            try {
                Date date = ((SimpleDateFormat) DATE_FORMAT_DATE.clone()).parse(pTime);
                // The output pattern comes from the month_and_day string resource, so its shape
                // depends on the app's localized strings.
                SimpleDateFormat dateFormat = new SimpleDateFormat(BaseAppApplication.getAppApplication().getString(R.string.month_and_day), Locale.CHINA);
                time = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                time = "";
            }
        }
        return time;
    }

    /**
     * 判断是否是今天
     */
    public static boolean isToday(String dateStr) {

        boolean resultDate = false;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar date = Calendar.getInstance();
        try {
            date.setTime(((SimpleDateFormat) DATE_FORMAT_DATE.clone()).parse(dateStr));
            // Comparing both the year and the day of the year ignores the time of day, so any
            // moment on today's calendar date matches.
            if (date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && (date.get(Calendar.DAY_OF_YEAR) - now
                    .get(Calendar.DAY_OF_YEAR)) == 0) {
                resultDate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * 判断是否是昨天
     */
    public static boolean isYesterday(String dateStr) {

        boolean resultDate = false;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar date = Calendar.getInstance();
        try {
            date.setTime(((SimpleDateFormat) DATE_FORMAT_DATE.clone()).parse(dateStr));
            // The date must fall on the day before today, including across a year boundary.
            now.add(Calendar.DAY_OF_YEAR, -1);
            if (date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && (date.get(Calendar.DAY_OF_YEAR) - now
                    .get(Calendar.DAY_OF_YEAR)) == 0) {
                resultDate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * 判断是否是前天
     */
    public static boolean isPerYesterday(String dateStr) {
        boolean resultDate = false;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));

        Calendar date = Calendar.getInstance();
        try {
            date.setTime(((SimpleDateFormat) DATE_FORMAT_DATE.clone()).parse(dateStr));
            // The date must fall two days before today, including across a year boundary.
            now.add(Calendar.DAY_OF_YEAR, -2);
            if (date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && (date.get(Calendar.DAY_OF_YEAR) - now
                    .get(Calendar.DAY_OF_YEAR)) == 0) {
                resultDate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    public static String getStringToday() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        return dateFormat.format(now);
    }

    public static String getWeekStr(int dayForWeek) {
        String weekStr;
        // The input uses the getDayOfWeek numbering, 1 for Monday through 7 for Sunday. Any other
        // value gives an empty string.
        switch (dayForWeek) {
            case 1:
                weekStr = BaseAppApplication.getAppApplication().getString(R.string.monday);
                break;
            case 2:
                weekStr = BaseAppApplication.getAppApplication().getString(R.string.tuesday);
                break;
            case 3:
                weekStr = BaseAppApplication.getAppApplication().getString(R.string.wednesday);
                break;
            case 4:
                weekStr = BaseAppApplication.getAppApplication().getString(R.string.thursday);
                break;
            case 5:
                weekStr = BaseAppApplication.getAppApplication().getString(R.string.friday);
                break;
            case 6:
                weekStr = BaseAppApplication.getAppApplication().getString(R.string.saturday);
                break;
            case 7:
                weekStr = BaseAppApplication.getAppApplication().getString(R.string.sunday);
                break;
            default:
                weekStr = "";
                break;
        }
        return weekStr;
    }

    public static String getCountTime(int secord) {
        // Formats seconds as minutes and seconds, padding each part to two digits. For example, 75
        // gives ms = 1 and sm = 15, so the result is "01:15", and 605 gives "10:05". Minutes are
        // not capped at 59.
        final int ms = secord / 60;
        if (ms < 10) {
            final int sm = secord % 60;
            if (sm < 10) {
                return "0" + ms + ":0" + sm;
            }else {
                return "0" + ms + ":" + sm;
            }
        } else {
            final int sm = secord % 60;
            if (sm < 10) {
                return ms + ":0" + sm;
            }else {
                return ms + ":" + sm;
            }
        }
    }

    public static String getshowTime(int secord) {
        // Zero seconds is shown as 1" rather than 0".
        if(secord==0){
            return 1 + "\"";
        }
        // For example, 45 gives ms = 0 and the result is 45". For 75, ms = 1 and the result is
        // 1'15". The seconds part is not zero-padded.
        final int ms = (int) Math.floor(secord / 60);
        if (ms == 0) {
            return secord % 60 + "\"";
        } else {
            return ms + "\'" + secord % 60 + "\"";
        }
    }

    /*
     * 返回MM-DD格式的时间
     */
    public static String getMMDDDateTime(String dateTime) {
        Date date;
        SimpleDateFormat sdf;
        String str = "";
        // The input must match the full yyyy-MM-dd HH:mm:ss form. If it does not, an empty string
        // is returned.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            date = sdf.parse(dateTime);
            sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
            str = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * 让时间按照规则显示
     */
    public static String getMMDDmmssTime(String dateTime) {
        Date date;
        SimpleDateFormat sdf;
        String str = "";
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            date = sdf.parse(dateTime);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
            int year = Integer.valueOf(dateFormat.format(date));
            // The year is shown only for dates from an earlier year. Dates in the current year or
            // later drop it and use MM-dd HH:mm.
            if (year < getYear()) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            } else {
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            }
            str = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /*
     * 获取到年
     */
    public static int getYear() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int mYear = mCalendar.get(Calendar.YEAR);
        return mYear;
    }

}
