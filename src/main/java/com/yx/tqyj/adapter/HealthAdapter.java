/*
 * Binds health-advice rows, taking each row's icon from the item's drawable resource id and its
 * title and content text from the same AirBean.
 */
package com.yx.tqyj.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;
import com.yx.tqyj.bean.AirBean;

public class HealthAdapter extends BaseQuickAdapter<AirBean, BaseViewHolder> {
    public HealthAdapter() {
        super(R.layout.item_health);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirBean item) {
        helper.setImageResource(R.id.iv_photo,item.getIcon());
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
