// A small stand-in written for this app (the calendar widget's week row): a View that draws its
// seven days through the subclass's hooks and reports a tapped day to its CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class WeekView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xff333333, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xffe1e1e1, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xffcfcfcf, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xffe1e1e1, 10);
    protected Paint mSchemeTextPaint = textPaint(0xff333333, 16);
    protected Paint mSchemeLunarTextPaint = textPaint(0xffcfcfcf, 10);
    protected Paint mSelectTextPaint = textPaint(0xffffffff, 16);
    protected Paint mSelectedLunarTextPaint = textPaint(0xffffffff, 10);
    protected Paint mCurDayTextPaint = textPaint(0xff1e80ff, 16);
    protected Paint mCurDayLunarTextPaint = textPaint(0xff1e80ff, 10);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    CalendarView mParent;
    List<Calendar> mItems;

    public WeekView(Context context) {
        super(context);
        mSelectedPaint.setColor(0xff1e80ff);
        mSelectedPaint.setStyle(Paint.Style.FILL);
    }

    private Paint textPaint(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    protected abstract void onPreviewHook();

    /** @return true to draw the day's scheme over the selection too */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    protected boolean isSelected(Calendar calendar) {
        return calendar.equals(mParent.mSelected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = calendar.hasScheme();
            boolean selected = isSelected(calendar);
            boolean drawScheme = !selected || onDrawSelected(canvas, calendar, x, hasScheme);
            if (hasScheme && drawScheme) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int index = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            mParent.select(mItems.get(index), true);
        }
        return true;
    }
}
