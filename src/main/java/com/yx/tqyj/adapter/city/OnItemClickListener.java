/*
 * Callback for row taps and long taps; the return value of onItemLongClick tells the view whether
 * the long press was consumed.
 */
package com.yx.tqyj.adapter.city;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表条目的点击和长按，o 为该条目的数据
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
