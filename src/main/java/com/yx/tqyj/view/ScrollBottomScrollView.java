/*
 * A NestedScrollView that, on each scroll change, tells a registered listener once when the bottom
 * is reached. It also reports a header color whose alpha rises with the scroll offset, from
 * transparent at 0 to opaque at titleHeight.
 */
package com.yx.tqyj.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollBottomScrollView extends NestedScrollView {
    private OnScrollBottomListener _listener;
    /**
     * Counts consecutive scroll events at the bottom; srollToBottom fires only on the first one,
     * and the count resets once the view leaves the bottom.
     */
    private int _calCount;

    private int titleHeight = 200;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        _listener = listener;
    }

    public void setTitleHeight(int t){
        titleHeight = t;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Needs at least one child; with none, getChildAt(0) is null and the next line throws.
        View view = this.getChildAt(0);
        // The bottom counts as reached only when the child's height exactly equals the visible
        // height plus scrollY.
        if (view.getHeight() == this.getHeight() + this.getScrollY()) {
            if (++_calCount == 1) {
                if (_listener != null) {
                    _listener.srollToBottom();
                }
            }
        } else {
            _calCount = 0;
        }

        if (_listener == null) {
            return;
        }

        //scroll change progress alpha
        if (t <= 0) {
            _listener.onScrollChanged(Color.argb(0, 33, 150, 243),0);
        } else if (t > 0 && t <= titleHeight) {
            // For example, with titleHeight 200 and t 50, scale is 0.25 and alpha is 63.75, cast
            // to 63. If titleHeight is 0, any t > 0 skips this branch and gets 255, so there is no
            // division by zero.
            float scale = (float) t / titleHeight;//算出滑动距离比例
            float alpha = (255 * scale);//得到透明度
            _listener.onScrollChanged(Color.argb((int) alpha, 33, 150, 243),0);//所有透明度取值范围为0-255
        } else {
            _listener.onScrollChanged(Color.argb(255, 33, 150, 243),0);
        }
    }

    /**
     * Notified of scroll color changes; srollToBottom is invoked when the scroll view reaches the bottom.
     */
    public interface OnScrollBottomListener {
        void onScrollChanged(int color, int alpha);
        void srollToBottom();
    }
}
