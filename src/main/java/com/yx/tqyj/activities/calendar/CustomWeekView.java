/*
 * Draws each day cell of a week row: a filled disc behind the selected day, a light grey disc
 * behind today when it is not selected, a small dot near the bottom of days with a scheme, a
 * bubble with scheme text at the top-right, and the day number above its lunar or solar-term text.
 * The constructor builds the extra paints. onPreviewHook derives the disc radius and solar-term
 * text size. The draw hooks share those fields with the base class paints, which onDrawText
 * recolours for every cell.
 */
package com.yx.tqyj.activities.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class CustomWeekView extends WeekView {

    /**
     * Radius of the selected and today discs; it is only assigned in onPreviewHook, so it stays 0
     * until that runs.
     */
    private int mRadius;
    private Paint mTextPaint = new Paint();
    private Paint mSolarTermTextPaint = new Paint();//节气
    private Paint mPointPaint = new Paint();//标签点
    private Paint mCurrentDayPaint = new Paint();//当前天 背景
    private float mCircleRadius;//日历右上角的气泡圆半径
    private int mPadding;//日期 时方框调整边距
    private float mPointRadius;//标签的点半径
    private Paint mSchemeBasicPaint = new Paint();//日历右上角的气泡方框bg
    private float mSchemeBaseLine;//日历右上角的气泡方框竖直位于控件高度，这里选择使其居中

    public CustomWeekView(Context context) {
        super(context);
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSolarTermTextPaint.setColor(0xff489dff);
        mSolarTermTextPaint.setAntiAlias(true);
        mSolarTermTextPaint.setTextAlign(Paint.Align.CENTER);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setColor(0xffffffff);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        // Red is only a starting value, because onDrawScheme sets white or gray before every draw.
        mPointPaint.setColor(android.graphics.Color.RED);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xffeaeaea);

        // dp sizes become pixels once, here; with density 1.5, 7 dp is 10.5 px, and adding 0.5
        // before truncating gives 11.
        mCircleRadius = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 3);
        mPointRadius = dipToPx(context, 2);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();
        // Baseline that centres scheme text vertically inside the bubble of radius mCircleRadius,
        // shifted down 1 dp.
        mSchemeBaseLine = mCircleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2
                + dipToPx(getContext(), 1);

    }

    @Override
    protected void onPreviewHook() {
        // Solar-term text takes the size of the base class's current-month lunar paint, so both
        // kinds of lunar line match.
        mSolarTermTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division runs before the multiply: a 100 by 80 px cell gives 80 / 11 = 7, then 7
        // * 5 = 35, a little under half the shorter side.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    /**
     * 绘制选中的日子
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @return true 则绘制onDrawScheme，因为这里背景色互斥所以返回true
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return true;
    }

    /**
     * 绘制标记的事件日子
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The dot is white on a selected day so it shows against the selected disc, and gray
        // otherwise.
        if(isSelected(calendar)){
            mPointPaint.setColor(Color.parseColor("#ffffff"));
        }else {
            mPointPaint.setColor(Color.GRAY);
        }
        // The dot sits three paddings above the cell bottom: a 150 px cell with 9 px padding puts
        // it at y = 123.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight - mPadding * 3, mPointRadius, mPointPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;

        // Lifts the day number a sixth of the cell height above the shared baseline, while the
        // lunar line goes a tenth below it; for a 120 px cell, the day is at baseline - 20 and the
        // lunar line at baseline + 12.
        int top = -mItemHeight / 6;

        // Today gets its grey disc only when not selected, since onDrawSelected has already
        // painted the selected disc.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }

        if (hasScheme) {
            // The bubble centre is inset from the right edge by the padding plus half its radius,
            // and sits one radius below the top padding; the text starts a full radius from the
            // right edge, on the baseline computed in the constructor.
            canvas.drawCircle(x + mItemWidth - mPadding - (mCircleRadius / 2), mPadding + mCircleRadius, mCircleRadius, mSchemeBasicPaint);
            mTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + mItemWidth - mPadding - mCircleRadius, mPadding + mSchemeBaseLine, mTextPaint);
        }

        // These base-class paints are shared by every cell, so both branches must set all six
        // colours; without the else branch, a weekday drawn after a weekend would keep the weekend
        // blue.
        if(calendar.isWeekend() && calendar.isCurrentMonth()){
            mCurMonthTextPaint.setColor(0xff489dff);
            mCurMonthLunarTextPaint.setColor(0xff489dff);
            mSchemeTextPaint.setColor(0xff489dff);
            mSchemeLunarTextPaint.setColor(0xff489dff);
            mOtherMonthLunarTextPaint.setColor(0xff489dff);
            mOtherMonthTextPaint.setColor(0xff489dff);
        }else {
            mCurMonthTextPaint.setColor(0xff333333);
            mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
            mSchemeTextPaint.setColor(0xff333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            mOtherMonthTextPaint.setColor(0xffe1e1e1);
            mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }

        // Paints follow a fixed precedence: selected, then scheme, then plain. In the plain
        // branch, today overrides a solar term, and a solar term overrides the month paints.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
            String lunar = calendar.getLunar();
            canvas.drawText(lunar, cx, mTextBaseLine + mItemHeight / 10,
                    !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint : mSchemeLunarTextPaint);
        } else {
            String date = String.valueOf(calendar.getDay());
            canvas.drawText(date, cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermTextPaint :
                                    calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel instead of
        // truncating them.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
