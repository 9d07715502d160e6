package com.w411287291.txga.util;

/**
 * Times as the lists and details show them; the server sends "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    /**
     * "2026-12-16 08:30:00" shows as "12-16 08:30"; other text shows as it is.
     */
    public static String formatTime(String time) {
        return time != null && time.length() >= 16 ? time.substring(5, 16) : time;
    }

    /**
     * "2026-12-16 08:30:00" shows as "2026-12-16".
     */
    public static String formatDate(String time) {
        return time != null && time.length() >= 10 ? time.substring(0, 10) : time;
    }

    /**
     * A length in seconds as minutes and seconds: 95 shows as "01:35".
     */
    public static String formatDuration(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
