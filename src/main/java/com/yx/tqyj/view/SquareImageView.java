/*
 * An ImageView that passes its width spec as the height spec as well, so under an exact width it
 * measures square.
 */
package com.yx.tqyj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent's height spec is discarded entirely, so a fixed layout_height has no effect.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //直接以宽度值作为高度值，使它保持为一个正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
