/*
 * Converts UNIX timestamps in seconds to formatted dates, checks whether two timestamps fall
 * within five minutes, parses yyyy-MM-dd strings back to seconds, and labels a millisecond time
 * relative to today in UTC+8.
 */
package com.zalrezo.nndj.tools.common;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Millisecond units; DAY is 86,400,000 and still fits in an int.
     */
    public static final int SEC = 1000;
    public static final int MIN = SEC * 60;
    public static final int HOUR = MIN * 60;
    public static final int DAY = HOUR * 24;


    //转换UNIX时间戳为YYYY-MM-DD格式时间
    public static String timeforDay(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long seconds = Long.valueOf(time);
        return sdf.format(new Date(seconds * 1000));
    }

    //转换UNIX时间戳为yyyy-MM-dd kk:mm格式时间
    public static String timeDate(String time) {
        CharSequence datetime = DateFormat.format("yyyy-MM-dd kk:mm", Long.parseLong(time) * 1000);
        return datetime.toString();
    }

    //UNIX时间戳对比相差时间,相差不到5分钟的都判定为真，反之为false
    public static boolean msgBetween(long first, long second) {
        Date curDate = new Date(first * 1000);
        Date endDate = new Date(second * 1000);
        long lDate = endDate.getTime() - curDate.getTime();
        // 5分钟
        if (lDate < 30 * 10 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    public static long getTime(String timeString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;


        try {
            d = sdf.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime() / 1000;// 这是由毫秒转换成秒
    }

    @SuppressLint("DefaultLocale")
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        // 今天零点（按东八区计算）
        long wee = ((now + 28800000L) / DAY) * DAY - 28800000L;
        // Times from today give %tR (HH:MM), the previous two days give fixed labels, and anything
        // older gives %tF (yyyy-MM-dd).
        if (millis >= wee)
            return String.format("%tR", millis);
        else if (millis >= wee - DAY)
            return String.format("昨天", millis);
        else if (millis >= wee - DAY * 2)
            return String.format("前天", millis);
        else
            return String.format("%tF", millis);
    }
}
