/*
 * Single-layout adapter built on the library's BaseQuickAdapter: it inflates layoutRes itself with
 * the context it was given and sends each bind to convertViewHolder together with the row's
 * position.
 */
package com.yx.tqyj.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 单一布局的 RecyclerView 通用适配器（适配器库的 BaseQuickAdapter），每一行交给 convertViewHolder 绑定
 */
public abstract class RvCommonAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private final int layoutRes;

    public RvCommonAdapter(Context mContext, int layoutRes) {
        super(layoutRes);
        this.mContext = mContext;
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This always builds a plain BaseViewHolder, so VH should be BaseViewHolder itself; a
        // narrower VH would not match the holder built here.
        return (VH) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutRes, parent, false));
    }

    @Override
    protected void convert(VH helper, T item) {
        // The position passed on is the holder's layout position, not an index looked up in the
        // data list.
        convertViewHolder(helper, item, helper.getLayoutPosition());
    }

    public abstract void convertViewHolder(VH helper, T item, int position);
}
