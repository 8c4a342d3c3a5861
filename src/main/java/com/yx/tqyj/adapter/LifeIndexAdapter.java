/*
 * Shows life-index tiles. The bound WeatherLifeIndex item is not read, so rows differ only by
 * their position.
 */
package com.yx.tqyj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;
import com.yx.tqyj.bean.WeatherLifeIndex;

/**
 * The icon and title come from static arrays indexed by row position.
 */
public class LifeIndexAdapter extends BaseQuickAdapter<WeatherLifeIndex, BaseViewHolder> {
    public LifeIndexAdapter() {
        super(R.layout.item_life_index);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherLifeIndex item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_title = helper.getView(R.id.tv_title);
        // The list must have no more rows than indexIcon and indexTitle have entries, or this
        // lookup throws ArrayIndexOutOfBoundsException.
        iv_photo.setImageResource(WeatherLifeIndex.indexIcon[helper.getLayoutPosition()]);
        tv_title.setText(WeatherLifeIndex.indexTitle[helper.getLayoutPosition()]);

    }
}
