/*
 * Binds life-service tiles, each showing the item's own icon resource and title, so both the order
 * and the content come from the list given to the adapter.
 */
package com.yx.tqyj.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;
import com.yx.tqyj.bean.LifeServiceBean;

public class LifeServiceAdapter extends BaseQuickAdapter<LifeServiceBean, BaseViewHolder> {
    public LifeServiceAdapter() {
        super(R.layout.item_life_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeServiceBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        TextView tv_title = helper.getView(R.id.tv_title);
        // getIcon() is passed straight to setImageResource, so it must be a drawable resource id.
        iv_photo.setImageResource(item.getIcon());
        tv_title.setText(item.getTitle());

    }
}
