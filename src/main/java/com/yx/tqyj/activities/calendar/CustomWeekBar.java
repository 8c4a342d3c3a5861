/*
 * Replaces the calendar's weekday header with a layout of day labels, and relabels them whenever
 * the week start changes. It also marks the label for the selected date's weekday.
 * mPreSelectedIndex carries the previously marked child between selections.
 */
package com.yx.tqyj.activities.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.yx.tqyj.R;

public class CustomWeekBar extends WeekBar {
    /**
     * Starts at 0, so the first selection clears child 0 before marking the new index.
     */
    private int mPreSelectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(0xffffffff);
    }

    /**
     * 日期选中时调用
     *
     * @param isClick  是否点击
     */
    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // The previous label is cleared before the new one is set, so only one label is selected
        // at a time.
        getChildAt(mPreSelectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(index).setSelected(true);
        mPreSelectedIndex = index;
    }

    /**
     * 切换周起始日调用
     */
    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child of the inflated layout must be a TextView, or this cast throws.
            TextView textView = (TextView) getChildAt(i);
            textView.setText(getWeekString(i, weekStart));
        }
    }

    private String getWeekString(int position, int weekStart) {
        String[] weeks = getContext().getResources().getStringArray(R.array.chinese_week_bar_string_array);
        // SUNDAY = 1, MONDAY = 2, SATURDAY = 7;
        if (weekStart == 1) {
            return weeks[position];
        } else if (weekStart == 2) {
            return weeks[position == 6 ? 0 : ++position];
        } else {
            return weeks[position == 0 ? 6 : --position];
        }
    }
}
