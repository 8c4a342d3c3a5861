package com.yx.tqyj.base;

import android.view.View;

/**
 * RvCommonAdapter 的 ViewHolder，按 id 缓存查找过的子 View（同适配器库的 BaseViewHolder）
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    /**
     * Needs this public View constructor because RvCommonAdapter creates the holder directly.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
