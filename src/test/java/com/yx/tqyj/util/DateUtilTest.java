package com.yx.tqyj.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    private static String lunar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return new DateUtil(calendar).toString();
    }

    @Test
    public void lunarDatesAcrossLeapMonthsAndNewYears() {
        // 2020: a leap fourth month from May 23 to June 20, then the fifth month.
        assertEquals("四月三十", lunar(2020, 5, 22));
        assertEquals("闰四月初一", lunar(2020, 5, 23));
        assertEquals("闰四月十五", lunar(2020, 6, 6));
        assertEquals("闰四月廿九", lunar(2020, 6, 20));
        assertEquals("五月初一", lunar(2020, 6, 21));
        assertEquals("冬月初二", lunar(2020, 12, 16));
        // New Year's Eve and Day: a 30-day 腊月 before 2021, a 29-day one before 2025.
        assertEquals("腊月三十", lunar(2021, 2, 11));
        assertEquals("正月初一", lunar(2021, 2, 12));
        assertEquals("腊月廿九", lunar(2025, 1, 28));
        assertEquals("正月初一", lunar(2025, 1, 29));
        // 2033's leap eleventh month, and both ends of the table.
        assertEquals("闰冬月初一", lunar(2033, 12, 22));
        assertEquals("正月初一", lunar(1900, 1, 31));
        assertEquals("腊月初一", lunar(2100, 12, 31));
    }

    @Test
    public void dateToWeekNamesTheWeekdayOfTheDate() {
        assertEquals("星期日", DateUtil.dateToWeek("2021-02-07"));
        assertEquals("星期五", DateUtil.dateToWeek("2021-02-12"));
        assertEquals("星期三", DateUtil.dateToWeek("2025-01-29"));
    }
}
