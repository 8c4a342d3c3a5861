/*
 * Base RecyclerView adapter that inflates the same layout for every row and hands each item to the
 * subclass's convert. It holds the list by reference in mDatas and reads it again on every count
 * and bind, so a subclass can replace the list and then notify.
 */
package com.yx.tqyj.adapter.city;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 单一布局的通用 RecyclerView 适配器，子类在 convert 中绑定每一条数据
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes mDatas directly, so it must be an index into this adapter's own list,
        // not a wrapper's position.
        convert(holder, mDatas.get(position));
    }

    /**
     * A null list (CityListAdapter gets its data later) counts as empty.
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T t);
}
