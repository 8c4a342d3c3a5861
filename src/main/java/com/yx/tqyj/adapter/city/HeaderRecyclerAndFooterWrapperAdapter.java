/*
 * Keeps header rows in a SparseArray keyed by headerPos and puts them before the inner adapter's
 * rows. Every later position is shifted down by the header count before the inner adapter sees it.
 * A header's layout id is also its view type, so onCreateViewHolder gives a header holder to any
 * type that matches a header layout and sends every other type to the inner adapter. Binding a
 * header is left to the subclass through onBindHeaderHolder.
 */
package com.yx.tqyj.adapter.city;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts header rows before the rows of an inner adapter. Headers are ordered by their headerPos
 * and their view type is their layout id; the inner adapter's positions are offset by the header
 * count.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * headerPos -> {layoutId, data}
     */
    private final SparseArray<Object[]> mHeaderDatas = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    public void setHeaderView(int headerPos, int layoutId, Object data) {
        // Reusing a headerPos replaces that header, while a new headerPos adds one; SparseArray
        // keeps its keys sorted, so headers appear in headerPos order, not in call order.
        mHeaderDatas.put(headerPos, new Object[]{layoutId, data});
    }

    public int getHeaderViewCount() {
        return mHeaderDatas.size();
    }

    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // valueAt uses the sorted index: with headers at keys 5 and 0, position 0 is the key-0
            // header.
            return (int) mHeaderDatas.valueAt(position)[0];
        }
        // Example: with 2 headers, position 5 reaches the inner adapter as position 3.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (int i = 0; i < mHeaderDatas.size(); i++) {
            // An inner row whose view type equals a header's layout id would also get a
            // header-inflated holder here, so inner view types must differ from header layout ids.
            if ((int) mHeaderDatas.valueAt(i)[0] == viewType) {
                return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
            }
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            Object[] header = mHeaderDatas.valueAt(position);
            // The subclass gets the headerPos key, not the row position.
            onBindHeaderHolder((ViewHolder) holder, mHeaderDatas.keyAt(position), (int) header[0], header[1]);
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);
}
