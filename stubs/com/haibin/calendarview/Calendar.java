// A small stand-in written for this app (the calendar widget's day): one day, its weekday, lunar
// date and solar term, its flags, and the marks (schemes) the app puts on it.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.List;

public class Calendar {
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露",
            "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    private int year;
    private int month; // 1-12
    private int day;
    private boolean currentMonth = true;
    private String scheme;
    private int schemeColor;
    List<Scheme> schemes = new ArrayList<>();

    /** A further mark on the day; the app's week view draws only the day's own scheme text and colour. */
    public static class Scheme {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** 0 = Sunday ... 6 = Saturday. */
    public int getWeek() {
        return toJava().get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** The lunar day, e.g. "初七", "廿六"; on the first day the month instead, e.g. "正月", "闰四月". */
    public String getLunar() {
        ChineseCalendar lunar = new ChineseCalendar(toJava().getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        return lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十" : TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
    }

    /** The solar term that falls on this day (China time), e.g. "清明", else "": the sun passes a multiple of 15°. */
    public String getSolarTerm() {
        int end = (int) (sunLongitude(1) / 15);
        return end == (int) (sunLongitude(0) / 15) ? "" : SOLAR_TERMS[end];
    }

    /** The sun's apparent longitude in degrees, 0 to 360, at the start of this day plus days, China time (low-precision formula). */
    private double sunLongitude(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8"));
        c.clear();
        c.set(year, month - 1, day + days);
        double t = (c.getTimeInMillis() / 86400000.0 - 10957.5) / 36525; // Julian centuries from J2000
        double m = Math.toRadians(357.529 + 35999.050 * t);
        double l = 280.466 + 36000.770 * t + 1.915 * Math.sin(m) + 0.020 * Math.sin(2 * m) - 0.006;
        return (l % 360 + 360) % 360;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    /**
     * Colour and text are dropped into an empty Scheme; the library's Calendar keeps both in it.
     */
    public void addScheme(int color, String text) {
        schemes.add(new Scheme());
    }

    boolean hasScheme() {
        return (scheme != null && scheme.length() > 0) || !schemes.isEmpty();
    }

    public boolean isCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return year == today.get(java.util.Calendar.YEAR) && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whether the day belongs to the month the calendar shows. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isWeekend() {
        return getWeek() == 0 || getWeek() == 6;
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** The date as a key, e.g. "20210207". */
    @Override
    public String toString() {
        return String.valueOf(year * 10000 + month * 100 + day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
