package com.yx.tqyj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.tqyj.activities.city.CityManagerAdapter;

/**
 * A list row that slides left to show its delete button. The first child is the row content at
 * the full width, the second the button, laid out to the right of the content. A horizontal drag
 * moves the row; on release it settles open (button fully shown) or closed. The CityManagerAdapter
 * of the parent RecyclerView keeps at most one row open: another open row closes when this one
 * starts opening, and this row is held as the open one once it opens.
 */
public class RvSlideLayout extends ViewGroup {
    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean isScroll = true;
    private boolean isOpen;
    private boolean isDragging;
    private float mDownX, mDownY, mLastX;

    public RvSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        // There must be exactly two children; with fewer, getChildAt(1) is null and measuring
        // throws.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        // The menu is forced to the content's height. Its width comes from its own layout params.
        menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Only the content's width counts, so the menu lies outside this view's bounds and shows
        // only through scrollX.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        int width = content.getMeasuredWidth();
        content.layout(0, 0, width, content.getMeasuredHeight());
        // The menu is placed right of the content, so it comes into view as scrollX grows from 0
        // to its width.
        menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    /**
     * This is valid only after measuring; before that it is 0.
     */
    private int getMenuWidth() {
        return getChildAt(1).getMeasuredWidth();
    }

    /**
     * Puts the row at the given slide offset in pixels at once (0 is closed).
     */
    public void initView(float offset) {
        mScroller.forceFinished(true);
        scrollTo((int) offset, 0);
        // Only an offset of at least the full menu width counts as open. A partial offset is
        // treated as closed.
        isOpen = offset > 0 && (int) offset >= getMenuWidth();
    }

    /**
     * false turns sliding off.
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void closeMenu() {
        smoothScrollTo(0);
        // isOpen changes at once, before the 250 ms animation ends.
        isOpen = false;
    }

    private void openMenu() {
        smoothScrollTo(getMenuWidth());
        isOpen = true;
        getAdapter().holdOpenMenu(this);
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        // Stopping any running animation first keeps two scrolls from fighting. The new one runs
        // from wherever the row is now.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // This keeps frames coming until the Scroller reports it is finished.
            postInvalidate();
        }
    }

    /**
     * The row is the item view of the city list.
     */
    private CityManagerAdapter getAdapter() {
        // The parent must be a RecyclerView whose adapter is a CityManagerAdapter, or the casts
        // throw.
        return (CityManagerAdapter) ((RecyclerView) getParent()).getAdapter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // The row intercepts only when horizontal travel passes the touch slop and exceeds
                // vertical travel, so vertical list scrolling is left to the RecyclerView.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    startDrag(ev.getX());
                }
                break;
        }
        // Once this returns true, children get ACTION_CANCEL and the rest of the gesture comes to
        // onTouchEvent.
        return isDragging;
    }

    private void startDrag(float x) {
        isDragging = true;
        mLastX = x;
        // This keeps the RecyclerView from taking the gesture for vertical scrolling once the row
        // is dragging.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Another open row is closed only when this row starts from closed. Dragging an already
        // open row leaves the adapter alone.
        if (!isOpen) {
            getAdapter().closeOpenMenu();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScroll) {
            // With sliding off, the row gets the plain ViewGroup handling.
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Unlike the intercept path, here only horizontal slop is checked.
                if (!isDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                if (isDragging) {
                    // A finger moving left raises scrollX, clamped to 0..menu width. For example,
                    // with a 200 px menu, scrollX 150 and 80 px left gives 230, which is clamped
                    // to 200.
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // The row opens only past half the menu. With a 200 px menu, 101 opens and 100
                    // closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                }
                return true;
        }
        return true;
    }
}
