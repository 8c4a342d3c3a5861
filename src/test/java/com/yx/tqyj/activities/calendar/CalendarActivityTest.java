/*
 * Drives CalendarActivity under Robolectric and checks what its screen shows for a chosen date.
 * Each test opens the activity through open, with or without a "date" extra, and reads its
 * TextViews by id. Those texts are compared with fixed lunar and weekday strings, or with the
 * almanac JSON fetched directly for the same date. Day taps are simulated by collecting the
 * CustomWeekView rows from the view tree and sending a down/up pair at a column's centre. Rest and
 * work marks are captured by drawing a row into a Canvas that records its drawText calls.
 * startServer runs before every test; one test makes the server fail through a system property,
 * which it clears in finally.
 */
package com.yx.tqyj.activities.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yx.tqyj.R;
import com.yx.tqyj.TestNet;
import com.yx.tqyj.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @Before
    public void startServer() {
        TestNet.startServer();
    }

    /**
     * A null date leaves the intent without the "date" extra, which is how
     * withoutADateOpensOnToday reaches the activity's own default. setup() takes the activity
     * through create, start and resume before it is returned, so its views are laid out and ready
     * to read.
     */
    private static CalendarActivity open(String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class);
        return Robolectric.buildActivity(CalendarActivity.class, date == null ? intent : intent.putExtra("date", date)).setup().get();
    }

    private static String text(CalendarActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What the almanac server answers for the date, asked directly. */
    private static JsonObject almanac(String date) throws Exception {
        // The almanac is fetched for the same date string the activity was given and decoded as
        // UTF-8, so the Chinese yi and ji texts compare equal. Try-with-resources closes the
        // stream even when parsing fails.
        try (InputStreamReader in = new InputStreamReader(new URL("http://v0.yiketianqi.com/life/rili?date=" + date).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static void assertAlmanacShown(CalendarActivity activity, String date) throws Exception {
        JsonObject answer = almanac(date);
        // The activity fills yi only after its own request returns, so yi is polled through
        // waitFor until it matches. ji is checked once, after that match, so both must come from
        // the same answer.
        assertTrue(TestNet.waitFor(() -> text(activity, R.id.tv_yi).equals(answer.get("yi").getAsString())));
        assertEquals(answer.get("ji").getAsString(), text(activity, R.id.tv_ji));
    }

    /** The calendar's week rows, top to bottom. */
    private static List<View> rows(View view, List<View> found) {
        // The walk is depth-first in child order, so rows come back top to bottom. It stops at
        // each CustomWeekView and does not look inside it.
        if (view instanceof CustomWeekView) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Taps the day in the given row and column (0 = Sunday). */
    private static void tapDay(CalendarActivity activity, int row, int column) {
        View week = rows(activity.findViewById(R.id.calendarView), new ArrayList<>()).get(row);
        // Worked example: on a 700-pixel row, column 5 gives x = 700 × 5.5 / 7 = 550, the centre
        // of the sixth of seven cells. A y of 10 stays near the top of the row.
        float x = week.getWidth() * (column + 0.5f) / 7;
        // A down and an up at the same point make a tap. Both events carry time 0 and no meta
        // state.
        week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void opensOnTheGivenDateWithItsLunarDateWeekdayAndAlmanac() throws Exception {
        CalendarActivity activity = open("2021-2-7");
        assertAlmanacShown(activity, "2021-2-7");
        // The unpadded input "2021-2-7" is accepted, and the header shows year, month and day
        // without padding.
        assertEquals("2021年2月7日", text(activity, R.id.tv_month_day));
        assertEquals("2021", text(activity, R.id.tv_year));
        assertEquals(" 农历腊月廿六", text(activity, R.id.tv_farmers_date));
        assertEquals("星期日", text(activity, R.id.tv_week));
    }

    @Test
    public void aTappedDayTheYearGridAndBackToTodayUpdateTheScreen() throws Exception {
        CalendarActivity activity = open("2021-02-07");
        // The zero-padded "2021-02-07" is accepted as well. Row 0 is the week of 31 January, so
        // row 1 runs from Sunday the 7th to the 13th, and column 5 is Friday the 12th.
        tapDay(activity, 1, 5);
        assertEquals("2021年2月12日", text(activity, R.id.tv_month_day));
        assertEquals(" 农历正月初一", text(activity, R.id.tv_farmers_date));
        assertEquals("星期五", text(activity, R.id.tv_week));
        assertAlmanacShown(activity, "2021-2-12");

        // Clicking the header switches to the year grid, which leaves only the year in
        // tv_month_day.
        activity.findViewById(R.id.tv_month_day).performClick();
        assertEquals("2021", text(activity, R.id.tv_month_day));
        ArrayList<View> years = new ArrayList<>();
        // Matching by text content finds the 2023 cell without knowing its position. Picking it
        // keeps the selected month and day, so the date becomes 12 February 2023.
        activity.findViewById(R.id.calendarView).findViewsWithText(years, "2023年", View.FIND_VIEWS_WITH_TEXT);
        years.get(0).performClick();
        assertEquals("2023年2月12日", text(activity, R.id.tv_month_day));
        assertEquals("星期日", text(activity, R.id.tv_week));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_current).getVisibility());

        // fl_current was just asserted visible, and clicking it must land on the device's current
        // date.
        activity.findViewById(R.id.fl_current).performClick();
        Calendar today = Calendar.getInstance();
        // The header string is built the same way the activity shows it; Calendar.MONTH counts
        // from zero, hence the + 1.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                text(activity, R.id.tv_month_day));
    }

    @Test
    public void withoutADateOpensOnToday() throws Exception {
        CalendarActivity activity = open(null);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                text(activity, R.id.tv_month_day));
        // With no date extra the lunar text is compared with DateUtil's own string form for today,
        // so this test fixes no particular lunar date.
        assertEquals("今日", text(activity, R.id.tv_lunar));
        assertEquals(" 农历" + new DateUtil(today), text(activity, R.id.tv_farmers_date));
        // EEEE in Locale.CHINA gives the full weekday name, such as 星期日, matching the fixed
        // strings used in the other tests.
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(today.getTime()), text(activity, R.id.tv_week));
        assertAlmanacShown(activity, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime()));
    }

    @Test
    public void lunarDatesAcrossALeapMonthANewYearAndTheCalendarsEnds() {
        // 2020's leap fourth month runs May 23 to June 20; 2021-2-11 is the last day of a lunar year.
        String[] days = {"2020-5-22", "四月三十", "2020-5-23", "闰四月初一", "2020-6-21", "五月初一", "2021-2-11", "腊月三十",
                "1900-1-31", "正月初一", "2100-12-31", "腊月初一"};
        // The array holds pairs of a date and its expected lunar text, so the loop steps by two.
        // Each date is used as the assertion message, and each date gets a newly opened activity.
        for (int i = 0; i < days.length; i += 2) {
            assertEquals(days[i], " 农历" + days[i + 1], text(open(days[i]), R.id.tv_farmers_date));
        }
    }

    /** The marks CustomWeekView draws in a week row: each mark's text and colour. */
    private static List<String> marks(CalendarActivity activity, int row) {
        List<String> marks = new ArrayList<>();
        // draw() is given an anonymous Canvas whose drawText keeps only 休 and 班, so everything
        // else the row draws is ignored. The marks come back in the order the row draws them.
        rows(activity.findViewById(R.id.calendarView), new ArrayList<>()).get(row).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.equals("休") || text.equals("班")) {
                    // The paint colour is an ARGB int, so toHexString yields the eight hex digits
                    // seen in the expected values.
                    marks.add(text + Integer.toHexString(paint.getColor()));
                }
            }
        });
        return marks;
    }

    @Test
    public void the2021RestAndWorkDaysCarryTheirMarks() {
        // Week of 2021-02-07: 7th a make-up work day, 11th to 13th the Spring Festival rest.
        CalendarActivity activity = open("2021-2-7");
        // Row 1 covers the 7th to the 13th: one work mark for the 7th, then three rest marks in
        // drawing order.
        assertEquals(List.of("班ffd43e40", "休ff128c4b", "休ff128c4b", "休ff128c4b"), marks(activity, 1));
        // Row 0, the week of 31 January, carries no marks.
        assertEquals(List.of(), marks(activity, 0));
        // The same days of 2022 are unmarked.
        activity = open("2022-2-7");
        assertEquals(List.of(), marks(activity, 1));
    }

    @Test
    public void aFailedAlmanacRequestLeavesYiAndJiAsTheyWere() throws Exception {
        // A date is loaded first so that yi and ji hold a known answer before the server starts
        // failing.
        CalendarActivity activity = open("2021-3-1");
        assertAlmanacShown(activity, "2021-3-1");
        String yi = text(activity, R.id.tv_yi), ji = text(activity, R.id.tv_ji);
        // The server fails every request while its data file is missing.
        System.setProperty("weather.server.data", "target/no-such-weather.json");
        try {
            // 1 March 2021 is a Monday, so row 1 runs from the 7th to the 13th, and column 3 is
            // Wednesday the 10th.
            tapDay(activity, 1, 3);
            // assertFalse expects that neither text changes during the wait, which is given 1000
            // as its second argument.
            assertFalse(TestNet.waitFor(() -> !text(activity, R.id.tv_yi).equals(yi) || !text(activity, R.id.tv_ji).equals(ji), 1000));
        } finally {
            // The property is cleared in finally so that later tests get the normal server data
            // even when an assertion fails.
            System.clearProperty("weather.server.data");
        }
        // The selected date still moves to the tapped day even though no new almanac arrived.
        assertEquals("2021年3月10日", text(activity, R.id.tv_month_day));
    }
}
