/*
 * Row holder for the city adapters, built on the adapter library's BaseViewHolder.
 * createViewHolder inflates the layout against the parent without attaching it, as RecyclerView
 * requires.
 */
package com.yx.tqyj.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 通用 ViewHolder，按 id 缓存找到的子 View（同适配器库的 BaseViewHolder）
 */
public class ViewHolder extends BaseViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
