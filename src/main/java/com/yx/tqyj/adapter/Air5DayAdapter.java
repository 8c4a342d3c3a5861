/*
 * Renders daily air-quality cells, four to the usable screen width. The first two rows are
 * labelled 今天 and 明天, and later rows get the weekday that DateUtil derives from the item's date.
 */
package com.yx.tqyj.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.http.DataUtils;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.DateUtil;
import com.yx.tqyj.util.DisplayUtils;

public class Air5DayAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {

    public int width;

    public Air5DayAdapter(Context mContext) {
        super(R.layout.item_air_day);
        // Integer division drops the remainder, e.g. a usable width of 990 px gives 247 px cells.
        width=(DisplayUtils.getScreenWidth(mContext)-DisplayUtils.dip2px(mContext,30))/4;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManyWeatherDataBean item) {

        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_date, "今天");
        }else if (helper.getLayoutPosition() == 1) {
            helper.setText(R.id.tv_date, "明天");
        } else {
            helper.setText(R.id.tv_date, DateUtil.dateToWeek(item.getDate()));
        }

        helper.setText(R.id.tv_time, item.getWeaDate());

        // The same formatted number feeds both the value text and the state label, so the two
        // agree.
        helper.setText(R.id.tv_air, DataUtils.formatIntegerNumber(item.getAir()+""));

        WeatherManager.setAirStation((TextView) helper.getView(R.id.tv_air_state),DataUtils.formatIntegerNumber(item.getAir()+""));

        // The width is applied on every bind, so each recycled cell gets the computed width.
        LinearLayout ll_item= helper.getView(R.id.ll_item);
        ll_item.getLayoutParams().width=width;

    }
}
