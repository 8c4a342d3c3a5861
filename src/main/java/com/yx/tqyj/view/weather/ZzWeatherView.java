/*
 * Lays out one equal-width WeatherItemView column per WeatherModel and draws the temperature
 * curves over them. setList only stores the list, so invalidateWeather must follow to rebuild the
 * columns; dispatchDraw reads both the list and the children, so the two must stay in step. Day
 * and night temperatures share one scale, taken from the highest and lowest of all values, and
 * each curve is drawn inside the curve band of the first column.
 */
package com.yx.tqyj.view.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily curve: a WeatherItemView column per WeatherModel, side by side, with the day (high)
 * and night (low) temperatures drawn over them as two joined curves with their values. Tapping a
 * column calls the OnWeatherItemClickListener.
 */
public class ZzWeatherView extends LinearLayout {
    /**
     * Held by reference from setList.
     */
    private List<WeatherModel> mList = new ArrayList<>();
    private OnWeatherItemClickListener mListener;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ZzWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        density = context.getResources().getDisplayMetrics().density;
        mLinePaint.setStrokeWidth(2 * density);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xff333333);
    }

    public void setList(List<WeatherModel> list) {
        mList = list;
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Rebuilds the columns from the list and redraws the curves.
     */
    public void invalidateWeather() {
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final int position = i;
            final WeatherModel model = mList.get(i);
            // position and model are captured for each column, so the listener gets the tapped
            // column's index and data.
            final WeatherItemView itemView = new WeatherItemView(getContext(), model);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(itemView, position, model);
                    }
                }
            });
            // Width 0 with weight 1 splits the row's width equally between the columns.
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the curves and labels lie on top of the columns.
        super.dispatchDraw(canvas);
        if (mList.isEmpty()) {
            return;
        }
        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
        for (WeatherModel model : mList) {
            max = Math.max(max, Math.max(model.getDayTemp(), model.getNightTemp()));
            min = Math.min(min, Math.min(model.getDayTemp(), model.getNightTemp()));
        }
        WeatherItemView first = (WeatherItemView) getChildAt(0);
        // The values are written above the day points and below the night points, inside the band.
        float pad = 20 * density;
        // The band position of the first column is used for all columns, inset by pad at the top
        // and bottom.
        float top = first.getTop() + first.getCurveTop() + pad;
        float height = first.getCurveHeight() - 2 * pad;
        float[] xs = new float[mList.size()];
        float[] dayYs = new float[mList.size()];
        float[] nightYs = new float[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            View child = getChildAt(i);
            xs[i] = child.getLeft() + child.getWidth() / 2f;
            // Higher temperatures sit higher: with a band height of 80, max 30 and min 10, a day
            // temperature of 25 is drawn 80 * 5 / 20 = 20 below top. When all values are equal,
            // both curves run through the middle.
            dayYs[i] = top + (max == min ? height / 2 : height * (max - mList.get(i).getDayTemp()) / (max - min));
            nightYs[i] = top + (max == min ? height / 2 : height * (max - mList.get(i).getNightTemp()) / (max - min));
        }
        drawCurve(canvas, xs, dayYs, 0xffff9800, true);
        drawCurve(canvas, xs, nightYs, 0xff1e80ff, false);
    }

    private void drawCurve(Canvas canvas, float[] xs, float[] ys, int color, boolean isDay) {
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            float midX = (xs[i - 1] + xs[i]) / 2;
            // Control points at the midpoint x, paired with the previous and current y, give each
            // point a flat tangent and an S-shaped join; a single day draws only its dot and
            // label.
            path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
        }
        mLinePaint.setColor(color);
        mLinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mLinePaint);
        // The paint switches to fill for the dots and is set back to stroke on the next call.
        mLinePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < xs.length; i++) {
            canvas.drawCircle(xs[i], ys[i], 3 * density, mLinePaint);
            WeatherModel model = mList.get(i);
            String text = (isDay ? model.getDayTemp() : model.getNightTemp()) + "°";
            // drawText takes a baseline: day labels sit 8dp above the point, and night labels 18dp
            // below it so the text clears the dot.
            canvas.drawText(text, xs[i], isDay ? ys[i] - 8 * density : ys[i] + 18 * density, mTextPaint);
        }
    }

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView itemView, int position, WeatherModel weatherModel);
    }
}
