/*
 * A RecyclerView that, when measured, throws away the parent's height spec and uses a very large
 * AT_MOST limit instead, so it grows to the full height of its items rather than scrolling within
 * a bounded height. Every other override passes the callback on to RecyclerView unchanged and then
 * writes a log line through LogUtil.
 */
package com.yx.tqyj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.tqyj.util.LogUtil;

public class NestedScrollRecyclerView extends RecyclerView {
    public NestedScrollRecyclerView(Context context) {
        super(context);
    }

    public NestedScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits;
        // Integer.MAX_VALUE >> 2 is 536870911, which fits. Even an EXACTLY height from the parent
        // is ignored.
        heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
        // This runs on every measure pass, so the number of log lines grows with the number of
        // layout passes.
        LogUtil.e( "airTextView:onMeasure" );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LogUtil.e( "airTextView:onFinishInflate" );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout( changed, left, top, right, bottom );
        LogUtil.e( "airTextView:onLayout" );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged( w, h, oldw, oldh );
        LogUtil.e( "airTextView:onSizeChanged" );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw( canvas );
        // Logs on every frame this view draws, which is far more often than the lifecycle
        // callbacks.
        LogUtil.e( "airTextView:onDraw" );
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged( gainFocus, direction, previouslyFocusedRect );
        LogUtil.e( "airTextView:onFocusChanged" + gainFocus );
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged( hasWindowFocus );
        LogUtil.e( "airTextView:hasWindowFocus" + hasWindowFocus );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.e( "airTextView:onAttachedToWindow" );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e( "airTextView:onDetachedFromWindow" );
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged( visibility );
        // The visibility value is logged as its raw int, for example 0 for View.VISIBLE.
        LogUtil.e( "airTextView:onWindowVisibilityChanged" + visibility );
    }
}
