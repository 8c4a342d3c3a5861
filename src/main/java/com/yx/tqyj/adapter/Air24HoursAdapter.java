/*
 * Renders hourly air-quality cells, each a fixed fifth of the usable screen width, with a time
 * label, the air value and a state set by WeatherManager.setAirStation. The first cell is labelled
 * 现在 and can show a value pushed in through setAir instead of its own item's value.
 */
package com.yx.tqyj.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;
import com.yx.tqyj.bean.JiangYuBean;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.DisplayUtils;

public class Air24HoursAdapter extends BaseQuickAdapter<JiangYuBean.ResultBean.HourlyBean.AqiBean, BaseViewHolder> {

    /**
     * -1 means no value has been pushed; any other value replaces the first cell's reading.
     */
    private int air=-1;

    public int width;

    public Air24HoursAdapter(Context mContext) {
        super(R.layout.item_air_hours);
        // E.g. if the screen is 1080 px and 30 dp converts to 90 px, each cell is (1080-90)/5 =
        // 198 px.
        width=(DisplayUtils.getScreenWidth(mContext)-DisplayUtils.dip2px(mContext,30))/5;
    }

    @Override
    protected void convert(BaseViewHolder helper, JiangYuBean.ResultBean.HourlyBean.AqiBean item) {
        TextView tv_air_state =helper.getView(R.id.tv_air_state);

        if (helper.getLayoutPosition()==0){
            helper.setText(R.id.tv_time,"现在");
            if (air!=-1){
                helper.setText(R.id.tv_air,air+"");
                WeatherManager.setAirStation(tv_air_state,air+"");
            }else {
                helper.setText(R.id.tv_air,item.getValue());
                WeatherManager.setAirStation(tv_air_state,item.getValue());
            }
        }else{
            // Takes the hour from a "date time" string, e.g. "2 14:00" gives "14时".
            helper.setText(R.id.tv_time,item.getDatetime().split(" ")[1].split(":")[0]+"时");
            helper.setText(R.id.tv_air,item.getValue());
            WeatherManager.setAirStation(tv_air_state,item.getValue());
        }

        LinearLayout ll_item=helper.getView(R.id.ll_item);
        ll_item.getLayoutParams().width=width;
    }

    public void setAir(int air) {
        this.air = air;
        notifyDataSetChanged();
    }
}
