/*
 * Static helpers that format, parse and compare dates and durations with SimpleDateFormat and
 * Calendar in the device's default time zone. The formatting methods create a new SimpleDateFormat
 * on every call, so no formatter is shared between threads. datePattern and dateTimePattern supply
 * the default patterns. getCurrentSeconds is the clock that DownloadNotifier.onProgress compares
 * task timestamps against.
 */
package com.mirenor.mclibrary.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * *日期处理
 */

public class DateUtils {
    /**
     * Public and not final, but dateTimePattern is concatenated once at class initialisation, so
     * reassigning datePattern later does not change it.
     */
    public static  String datePattern = "yyyy-MM-dd";
    public static String dateTimePattern = datePattern + " HH:mm:ss";

    /**
     * 格式化当前时间
     * @param pattern
     * @return
     */
    public static String formatNow(String pattern){
        // A null or empty pattern falls back to the full date-time pattern.
        if (TextUtils.isEmpty(pattern)){
            pattern = dateTimePattern;
        }
        SimpleDateFormat sdf=new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    public static int getCurrentMinute(){
        // Minute of the hour, 0 to 59, in the default time zone.
        Calendar cal = Calendar.getInstance();
        int minute = cal.get(Calendar.MINUTE);
        return cal.get(Calendar.MINUTE);
    }
    /**
     * 取得当前日期
     */
    public static String getNowDateTime(){
        // No Locale is passed, so the default locale is used.
        SimpleDateFormat sdf=new SimpleDateFormat(dateTimePattern);
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 获取当前时间的毫秒
     * @return
     */
    public static long getCurrentMillis(){
        return new Date(System.currentTimeMillis()).getTime();
    }

    /**
     * 获取当天结束的毫秒
     * @return
     */
    public static long getEndOfDayMillis(){
        Calendar cal = Calendar.getInstance();
        // The fields are set on today's date, giving 23:59:59.999 local time.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * 获取当天结束时间
     * @return
     */
    public static String getEndOfDay(){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.MILLISECOND, 999);
        // Formatted with dateTimePattern, so the milliseconds are dropped.
        return formatDateTime(cal.getTimeInMillis());
    }

    /**
     * 获取当前秒
     * @return
     */
    public static long getCurrentSeconds(){
        // Seconds since the epoch, truncated.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取当前日期,格式为yyyy-MM-dd
     *
     * @return
     */
    public static String getToday() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        return dateFormat.format(date);
    }

    /**
     * 毫秒转00:00:00
     * @param time
     * @return
     */
    public static String formatDuration(long time){
        // Example: 3725000 ms gives 3725 s, then hours 1, minutes 125/60 = 2 and seconds 5, so the
        // result is "01:02:05".
        long seconds = time/1000;
        long hoursl = seconds/3600;
        String hours = "";
        // Values below 10 get a leading zero, and hours above 99 are printed in full.
        if(hoursl<10){
            hours = "0"+hoursl;
        }else{
            hours = ""+hoursl;
        }

        long minutesl = seconds%3600/60;
        String minutes = "";
        if(minutesl<10){
            minutes = "0"+minutesl;
        }else{
            minutes = ""+minutesl;
        }

        long secondl = seconds%60;
        String second = "";

        if(secondl<10){
            second ="0"+secondl;
        }else{
            second = ""+secondl;
        }
        return hours+":"+minutes+":"+second;
    }

    /**
     * 将秒转换为__:__:__的形式
     * @param totalSeconds
     */
    public static String formatSeconds(int totalSeconds){
        // Example: 3661 gives min 61, hour 1, minutes 1 and second 1, so the result is "01:01:01".
        int min = totalSeconds / 60;
        int hour = min / 60;
        int minutes = min % 60;
        int second = totalSeconds % 60;
        String hours = "";
        String minute = "";
        String seconds = "";
        if (hour < 10){
            hours = "0" + hour;
        } else {
            hours = "" + hour;
        }

        if (minutes < 10){
            minute = "0" + minutes;
        } else {
            minute = "" + minutes;
        }

        if (second < 10){
            seconds = "0" + second;
        } else {
            seconds = "" + second;
        }
        return hours+":"+minute+":"+seconds;

    }

    /**
     * 获取指定日期后一天的日期
     * @param currentDay
     * @return
     */
    public static String nextDay(String currentDay){
        Calendar calendar = Calendar.getInstance();
        // The input is parsed with a two-digit year but printed with datePattern's four-digit
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(currentDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(date);
        int oldday = calendar.get(Calendar.DATE);
        // Calendar is lenient by default, so going past the month's end rolls over, e.g. the 31st
        // of January becomes the 1st of February.
        calendar.set(Calendar.DATE,oldday+1);
        SimpleDateFormat sdf1 = new SimpleDateFormat(datePattern);
        String nextDay = sdf1.format(calendar.getTime());
        return nextDay;
    }

    /**
     * 获取当前的小时
     * @return
     */
    public static int getCurrentHour(){
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        return cal.get(Calendar.HOUR_OF_DAY);
    }


    /**
     * 格式化日期
     */
    public static String formatDateTime(Long datetime){
        // The Long is unboxed, so a null argument throws NullPointerException.
        SimpleDateFormat sdf=new SimpleDateFormat(dateTimePattern);
        return sdf.format(new Date(datetime));
    }

    /**
     * 取得两个日期之间的差值
     * @param dateStart 开始日期
     * @param dateEnd 结束日期
     * @param pattern 格式
     * @return
     */
    public static int[] dateDifference(String dateStart,String dateEnd,String pattern){
        String startTime;
        String endTime;
        // Both calendars start at the current time, and a parse failure is only printed, leaving
        // that calendar at now.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            startTime = dateStart;
            // An empty start is replaced by now formatted with the same pattern and parsed back,
            // so it keeps only the pattern's fields.
            if (TextUtils.isEmpty(dateStart)){
                startTime = formatNow(pattern);
            }
            calendar.setTime(sdf.parse(startTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            endTime = dateEnd;
            if (TextUtils.isEmpty(endTime)){
                endTime = formatNow(pattern);
            }
            calendar2.setTime(sdf.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The start goes in first, so the result is start minus end and is positive when the start
        // is later.
        return calendarDifference(calendar,calendar2);
    }


    /**
     * Subtracts the second calendar from the first field by field, borrowing from the next larger
     * unit whenever a field goes negative, and returns {years, months, days, hours, minutes,
     * seconds}.
     */
    public static int[] calendarDifference(Calendar calendar,Calendar calendar2){
        int years = 0;
        int months = 0;
        int days = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;

        years = calendar.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);
        months = calendar.get(Calendar.MONTH) - calendar2.get(Calendar.MONTH);
        days = calendar.get(Calendar.DAY_OF_MONTH) - calendar2.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY) - calendar2.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE) - calendar2.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND) - calendar2.get(Calendar.SECOND);

        boolean flag = false;
        if (seconds < 0){
            minutes -= 1;
            seconds += 60;
        }
        if (minutes < 0){
            hours -= 1;
            minutes += 60;
        }
        if (hours < 0){
            // The flag records that days were reduced by an hour borrow, which the end-of-month
            // test below checks.
            flag = true;
            days -= 1;
            hours += 24;
        }

        if (days < 0) {
            // Days are borrowed from the month before the first calendar's month, using that
            // month's length.
            Calendar c2 = (Calendar)calendar.clone();
            c2.add(Calendar.MONTH, -1);
            days += c2.getActualMaximum(Calendar.DAY_OF_MONTH);
            // 得到月末
            if (!(flag || calendar.get(Calendar.DAY_OF_MONTH) != calendar
                    .getActualMaximum(Calendar.DAY_OF_MONTH)
                    || days < calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
                // 判断是否为月末
                days = 0;
            else
                months -= 1;

        }

        if (months < 0) {
            years -= 1;
            months += 12;
        }

        // Days are replaced by a total that counts each month as 30 days, while months stays in
        // the array.
        days = months * 30 + days;

        // Example: 2024-03-01 10:00:00 minus 2024-01-15 12:30:00 gives {0, 1, 44, 21, 30, 0};
        // February has 29 days, so days becomes 14, months drops to 1, and days = 30 + 14.
        return new int[]{years,months,days,hours,minutes,seconds};
    }

    /**
     * 返回7天后的日期
     * @param beginTime
     * @return
     */
    public static long addSevenDays(long beginTime){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(beginTime));
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The lenient Calendar carries overflow into the next month, e.g. the 28th of a 30-day
        // month becomes the 5th of the next.
        calendar.set(Calendar.DAY_OF_MONTH,day + 7);
        return calendar.getTime().getTime();
    }

    public static String formatMillis(long timeMillis,String pattern){
        // No Locale is passed, so the default locale formats the result.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(timeMillis);
        String time = simpleDateFormat.format(date);
        return time;
    }

}
