package com.alvevex.qs.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text. Dates use the pattern "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now in whole seconds since the epoch, e.g. "1700000000".
     */
    public static String getTimeInSecond() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getNowTime() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * How long before now the send time was: "刚刚" under a minute (or in the future), then
     * "N分钟前", "N小时前" and "N天前". Text that is not in the pattern comes back unchanged.
     */
    public static String getTimeDifference(String sendTime, String now) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        long diff;
        try {
            diff = format.parse(now).getTime() - format.parse(sendTime).getTime();
        } catch (ParseException e) {
            return sendTime;
        }
        long minutes = diff / (60 * 1000);
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        return (hours / 24) + "天前";
    }
}
