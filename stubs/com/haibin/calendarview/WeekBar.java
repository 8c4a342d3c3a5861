// A small stand-in written for this app (the calendar widget's weekday header): a horizontal
// LinearLayout whose subclass fills the columns and follows the selected day.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** @param weekStart 1 = Sunday, 2 = Monday, 7 = Saturday */
    protected void onWeekStartChange(int weekStart) {
    }

    /** The column of the calendar's weekday when weeks start on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - weekStart + 8) % 7;
    }
}
