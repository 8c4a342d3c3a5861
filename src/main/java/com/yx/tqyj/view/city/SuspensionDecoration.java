/*
 * Draws group title bars for a RecyclerView whose items carry group tags. getItemOffsets reserves
 * a title-height gap above each item that starts a group, onDraw paints the title into that gap,
 * and onDrawOver pins the first visible item's title at the top. All three read the shared data
 * list through getTag and hasTitle, shifted by the header count, so the list and the count must
 * match the adapter.
 */
package com.yx.tqyj.view.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yx.tqyj.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Sticky group titles over an indexed list: a title bar above the first item of each group
 * (items grouped by getSuspensionTag()), and the title of the group at the top of the list pinned
 * there. Adapter position p shows item p - headerViewCount of the data.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held by reference, so changes to the list show on the next layout and draw.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg = 0xffefefef;
    private int mColorTitleFont = 0xff333333;
    private final int mTitlePaddingLeft;
    /**
     * Adapter rows before the first data item; they have no tag and get no title.
     */
    private int mHeaderViewCount = 0;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults are scaled by density: a 30dp title bar, a 16dp text indent and 14dp text, so
        // at density 3 the bar is 90px.
        mTitleHeight = (int) (30 * density);
        mTitlePaddingLeft = (int) (16 * density);
        mPaint.setTextSize(14 * density);
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * The group title of the item at this adapter position, or null when there is none.
     */
    private String getTag(int position) {
        int index = position - mHeaderViewCount;
        // Headers, positions past the data and RecyclerView.NO_POSITION (-1) all give null; for
        // example, with one header, position 0 maps to index -1.
        if (index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index).getSuspensionTag();
    }

    /**
     * True for the first item of a group.
     */
    private boolean hasTitle(int position) {
        String tag = getTag(position);
        // The first data item always starts a group, and a later item starts one when its tag
        // differs from the previous item's; with tags A, A, B and no header, positions 0 and 2 get
        // titles.
        return tag != null && (position - mHeaderViewCount == 0 || !tag.equals(getTag(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasTitle(parent.getChildAdapterPosition(view))) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasTitle(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The title sits just above the child's top margin, in the gap reserved by
                // getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, getTag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = getTag(position);
        // Null when the list is empty (NO_POSITION) or a header is at the top, so no title is
        // pinned.
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next group's title pushes the pinned one up as it reaches it.
        View child = parent.findViewHolderForLayoutPosition(position).itemView;
        if (hasTitle(position + 1) && child.getBottom() < top + mTitleHeight) {
            // Example: with a 90px title, zero padding, a first child whose bottom is at 60 and a
            // next item that starts a group, top becomes -30, so the pinned title is drawn partly
            // above the list.
            top = child.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline is the vertical center plus half the text bounds height: top 0, bottom 90
        // and a bounds height of 30 give a baseline of 60.
        c.drawText(tag, left + mTitlePaddingLeft, top + (bottom - top) / 2 + mBounds.height() / 2, mPaint);
    }
}
