/*
 * A TextView that always reports itself as focused, so a marquee set on it keeps scrolling even
 * when it never actually holds focus.
 */
package com.yx.tqyj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueTextView extends TextView {
    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
        //这里不要用系统提供的返回值，一定要 return true 。
    }
}
