/*
 * Binds CityBean rows for both the city list and search results, and passes row taps and long taps
 * to a single OnItemClickListener. setSearch picks the row text: the bare city name, or the name
 * joined with its leader and province. setSearch does not refresh rows itself, so rows already on
 * screen keep their old text until they are bound again, for example by the full rebind that
 * setDatas triggers.
 */
package com.yx.tqyj.adapter.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yx.tqyj.R;
import com.yx.tqyj.bean.CityBean;

import java.util.List;

/**
 * 城市列表和搜索结果的条目：列表显示城市名，搜索时显示“城市, 上级城市, 省份”
 */
public class CityListAdapter extends CommonAdapter<CityBean> {
    private boolean isSearch;
    private OnItemClickListener mOnItemClickListener;

    public CityListAdapter(Context context, int layoutId, List<CityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityBean cityBean) {
        if (isSearch) {
            holder.setText(R.id.tvCity, cityBean.getCityZh() + ", " + cityBean.getLeaderZh() + ", " + cityBean.getProvinceZh());
        } else {
            holder.setText(R.id.tvCity, cityBean.getCityZh());
        }
    }

    /**
     * The position given to the listener is the index in this adapter's own list, also when a
     * HeaderRecyclerAndFooterWrapperAdapter puts header rows before it.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The item is captured when the row is bound, so a tap reports what the row showed at that
        // bind.
        final CityBean cityBean = mDatas.get(position);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing and long taps return false, so the system
                // treats the long press as not handled.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, cityBean, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemClickListener != null && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, cityBean, position);
            }
        });
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setDatas(List<CityBean> datas) {
        // Swaps the list reference without copying and rebinds every row; a null list is allowed
        // because getItemCount counts it as empty.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
