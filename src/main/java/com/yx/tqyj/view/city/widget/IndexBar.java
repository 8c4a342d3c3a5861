/*
 * Draws a vertical column of index tags and turns touches on it into list scrolls. The tags split
 * the padded height evenly; a touch maps its y to a tag, shows that tag in the hint TextView, and
 * scrolls the LinearLayoutManager to the first source item with that tag, shifted by the header
 * count. IndexBarDataHelper fills in the pinyin and tag that the bar reads from each item, and
 * sorts the list. The hint view, layout manager and source data must be set before the bar is
 * touched.
 */
package com.yx.tqyj.view.city.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.yx.tqyj.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The side index bar: its index letters drawn top to bottom, A-Z# or, with needRealIndex, the
 * index tags present in the source data in their order. Pressing a letter shows it in the hint
 * TextView and scrolls the list to the first item with that tag; releasing hides the hint.
 */
public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Starts as the 27 A-Z# tags, and is replaced by setmSourceDatas when needRealIndex is on.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IndexBarDataHelper mDataHelper = new IndexBarDataHelper();

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(0xff666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /**
     * Only takes effect on the next setmSourceDatas call, so set it first.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Adapter rows before the first source item.
     */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            // Keeps each tag once, in first-seen order, so on a list sorted by the helper the bar
            // reads A to Z and then #, showing only the letters present.
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if (!mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        }
        return this;
    }

    public IndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    private float getGapHeight() {
        // Each tag gets an equal slot: 540px tall with no padding and 27 tags gives 20px per slot.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getGapHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + gap * i + gap / 2;
            // Subtracting the average of ascent (negative) and descent from the slot center
            // centers the glyphs vertically; with 20px slots, slot 2 has its center at 50.
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The index is y divided by the slot height, so y 45 with 20px slots gives index
                // 2. The clamp keeps touches above or below the bar on the first or last tag.
                int index = (int) ((event.getY() - getPaddingTop()) / getGapHeight());
                String tag = mIndexDatas.get(Math.max(0, Math.min(mIndexDatas.size() - 1, index)));
                mPressedShowTextView.setVisibility(View.VISIBLE);
                mPressedShowTextView.setText(tag);
                scrollToTag(tag);
                return true;
            default:
                // Any other action, such as up or cancel, hides the hint.
                mPressedShowTextView.setVisibility(View.GONE);
                return true;
        }
    }

    private void scrollToTag(String tag) {
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // Adding the header count turns the data index into an adapter position, and
                // offset 0 puts that item at the top; a tag with no items causes no scroll.
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }

    /**
     * Fills in each item's pinyin and index tag from getTarget() and sorts the list by pinyin.
     */
    public static class IndexBarDataHelper {
        public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                // A null target gives empty pinyin, which then gets the # tag.
                String pinyin = bean.getTarget() == null ? "" : bean.getTarget().toUpperCase();
                bean.setBaseIndexPinyin(pinyin);
                boolean isLetter = !pinyin.isEmpty() && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z';
                // The tag is the first letter only when that letter is A-Z, so "beijing" gets B,
                // while a target starting with a digit gets #.
                bean.setBaseIndexTag(isLetter ? pinyin.substring(0, 1) : "#");
            }
            // "#" items go last, as on the A-Z# bar.
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean o1, BaseIndexPinyinBean o2) {
                    boolean other1 = "#".equals(o1.getBaseIndexTag());
                    boolean other2 = "#".equals(o2.getBaseIndexTag());
                    if (other1 != other2) {
                        return other1 ? 1 : -1;
                    }
                    // Letter items and # items are each ordered by String.compareTo on the
                    // uppercased pinyin.
                    return o1.getBaseIndexPinyin().compareTo(o2.getBaseIndexPinyin());
                }
            });
        }
    }
}
