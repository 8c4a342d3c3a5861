// A small stand-in written for this app (the calendar widget's day): one day, its weekday and
// flags, and the marks (schemes) the app puts on it.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.List;

public class Calendar {
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private int year;
    private int month; // 1-12
    private int day;
    private boolean currentMonth = true;
    private String scheme;
    private int schemeColor;
    List<Scheme> schemes = new ArrayList<>();

    public static class Scheme {
        int schemeColor;
        String scheme;

        public Scheme() {
        }

        public Scheme(int color, String text) {
            schemeColor = color;
            scheme = text;
        }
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
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 1) {
            return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        return day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : TENS[day / 10] + DIGITS[day % 10];
    }

    /** The stand-in names no solar terms. */
    public String getSolarTerm() {
        return "";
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

    public void addScheme(int color, String text) {
        schemes.add(new Scheme(color, text));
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
