package stubs.platform;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stands for the platform's date texts: the times it stamps on saved items and the day labels
 * ("2024-09-02", "周一", "今天") its lists group by, in the language the app asks for.
 */
final class Dates {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final String[] WEEK_CN = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] WEEK_TW = {"週一", "週二", "週三", "週四", "週五", "週六", "週日"};
    private static final String[] WEEK_EN = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    private Dates() {
    }

    static String now() {
        return LocalDateTime.now().format(SECOND);
    }

    static String nowMinute() {
        return LocalDateTime.now().format(MINUTE);
    }

    /** The day {@code daysAgo} days before today, as yyyy-MM-dd. */
    static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).format(DAY);
    }

    /** The day part of a stored time ("2024-09-02 08:00" gives "2024-09-02"). */
    static String dayOf(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(0, 10);
    }

    static LocalDate parseDay(String time) {
        try {
            return LocalDate.parse(dayOf(time), DAY);
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }

    static String week(String time, String lang) {
        return week(parseDay(time).getDayOfWeek(), lang);
    }

    static String week(DayOfWeek day, String lang) {
        int i = day.getValue() - 1;
        return "en".equals(lang) ? WEEK_EN[i] : "tw".equals(lang) ? WEEK_TW[i] : WEEK_CN[i];
    }

    /** "今天" / "昨天" or the day itself, as the app's lists head their groups. */
    static String dayTip(String time, String lang) {
        LocalDate day = parseDay(time);
        LocalDate today = LocalDate.now();
        if (day.equals(today)) {
            return "en".equals(lang) ? "Today" : "tw".equals(lang) ? "今天" : "今天";
        }
        if (day.equals(today.minusDays(1))) {
            return "en".equals(lang) ? "Yesterday" : "tw".equals(lang) ? "昨天" : "昨天";
        }
        return day.format(DateTimeFormatter.ofPattern("MM-dd"));
    }

    /** The hour and minute of a stored time ("2024-09-02 08:05" gives "08:05"). */
    static String clock(String time) {
        return time == null || time.length() < 16 ? "" : time.substring(11, 16);
    }

    /** Whether a stored time lies within the last {@code days} days. */
    static boolean within(String time, int days) {
        return !parseDay(time).isBefore(LocalDate.now().minusDays(days));
    }
}
