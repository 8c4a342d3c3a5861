/*
 * A horizontal scroll view that reports its scroll position to an attached Today24HourView on
 * every draw, so that view can follow the scroll. Each onDraw passes the current offset and the
 * largest reachable offset. setToday24HourView has to be called before anything is forwarded;
 * until then the view only scrolls.
 */
package com.yx.tqyj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.yx.tqyj.util.DisplayUtils;

public class IndexHorizontalScrollView extends HorizontalScrollView {

    private Today24HourView today24HourView;
    private static final String TAG = "IndexHorizontal";
    private Paint textPaint;

    public IndexHorizontalScrollView(Context context) {
        this(context, null);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.sp2px(getContext(), 12));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Scroll position and the furthest reachable offset are passed on every redraw, so the
        // hourly view can track the scroll.
        int currentOffset = computeHorizontalScrollOffset();
        // The largest offset is the content width minus the screen width, not the view width. For
        // example, a range of 2000 px on a 1080 px screen gives 920.
        int maxOffset = computeHorizontalScrollRange() - DisplayUtils.getScreenWidth(getContext());
        // Before the setter has been called, draws skip forwarding instead of failing.
        if(today24HourView != null) {
            today24HourView.setScrollOffset(currentOffset, maxOffset);
        }
    }

    public void setToday24HourView(Today24HourView today24HourView) {
        this.today24HourView = today24HourView;
    }
}
