/*
 * Date and weekday text helpers and a lunar date converter. The constructor turns a Gregorian day
 * into a day count from LUNAR_BASE. It then subtracts whole lunar years and months, using lengths
 * read from LUNAR_INFO by yearDays, monthDays and leapDays, to find the month, the day and whether
 * the month is a leap month. toString renders the result.
 */
package com.yx.tqyj.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text helpers, and the Chinese lunar date of a day from 1900 to 2100: an instance's
 * toString() is the lunar month and day, e.g. "冬月初二" or "闰四月十五".
 */
public class DateUtil {

    public static final String FORMAT_YMD = "yyyy-MM-dd";

    /**
     * Ordered from Sunday, so Calendar.DAY_OF_WEEK minus one indexes it.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * One entry per lunar year from 1900 to 2100: bits 15..4 say whether months 1..12 have 30 days
     * (else 29), the low 4 bits are the leap month (0 for none), bit 16 says the leap month has 30.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520}; // 2100

    // 1900-01-31, the first day of the lunar year 1900, in UTC milliseconds.
    private static final long LUNAR_BASE = -2206396800000L;

    private int month;
    private int day;
    private boolean leap;

    public DateUtil(Calendar calendar) {
        // The date is rebuilt at midnight UTC so that dividing by a day's milliseconds counts
        // whole days, whatever the device's zone or daylight saving.
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        int offset = (int) ((utc.getTimeInMillis() - LUNAR_BASE) / 86400000L);
        int year = 1900;
        // Stopping at 2100 keeps the year within the table. Each pass removes one lunar year's
        // length, leaving offset as the zero-based day within the year.
        while (year < 2100 && offset >= yearDays(year)) {
            offset -= yearDays(year++);
        }
        int leapMonth = LUNAR_INFO[year - 1900] & 0xf;
        // When a month is the leap month, its leap copy follows it. A day falling there keeps the
        // month number and sets leap. For example, offset 35 with a 30-day first month moves on to
        // month 2 with offset 5, which gives day 6.
        for (month = 1; month < 12; month++) {
            if (offset < monthDays(year, month)) {
                break;
            }
            offset -= monthDays(year, month);
            if (month == leapMonth) {
                if (offset < leapDays(year)) {
                    leap = true;
                    break;
                }
                offset -= leapDays(year);
            }
        }
        // Adding one turns the zero-based offset into a day number, so offset 0 is day 1.
        day = offset + 1;
    }

    private static int monthDays(int year, int month) {
        // month 1 tests bit 15 (0x8000) and month 12 tests bit 4 (0x10).
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int year) {
        if ((LUNAR_INFO[year - 1900] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        // For example, a year without a leap month that has seven 30-day and five 29-day months
        // totals 7*30 + 5*29 = 355 days.
        int days = leapDays(year);
        for (int month = 1; month <= 12; month++) {
            days += monthDays(year, month);
        }
        return days;
    }

    @Override
    public String toString() {
        // The tens word comes from day / 10 and the digit from day % 10, so day 2 gives "初二" and
        // day 21 gives "廿一". Days 10 and 20 are special-cased because that rule would give "十十"
        // and "廿十".
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : TENS[day / 10] + DIGITS[day % 10];
        return (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayText;
    }

    /**
     * 今天是星期几
     */
    public static String getWeek() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * @param date yyyy-MM-dd
     * @return 星期几, or "" when the date does not parse
     */
    public static String dateToWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // An unparsable date returns "" instead of throwing.
            calendar.setTime(new SimpleDateFormat(FORMAT_YMD, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            return "";
        }
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 秒级时间戳
     */
    public static String getSecondTimestamp(Date date) {
        // Integer division drops the milliseconds, so 1500ms gives "1".
        return String.valueOf(date.getTime() / 1000);
    }
}
