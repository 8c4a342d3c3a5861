/*
 * Fills daily forecast rows with the weather text and icon, the date, a day label, the high/low
 * pair and an air-quality state. A row whose item has an empty or null week is left as the
 * recycled view last showed it, including its divider. The icon uses WeatherManager.isNight() at
 * bind time, so every row gets the same day or night variant.
 */
package com.yx.tqyj.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.MyUtil;

import java.util.ArrayList;

/**
 * Daily forecast rows.
 */
public class ManyDaysWeatherAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {
    public ManyDaysWeatherAdapter() {
        super(R.layout.item_many_days_weather);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManyWeatherDataBean item) {
        ArrayList<String> winData = (ArrayList<String>) item.getWin();
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_wea_img = helper.getView(R.id.iv_wea_img);
        TextView tv_wea = helper.getView(R.id.tv_wea);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_tem = helper.getView(R.id.tv_tem);
        ImageView iv_wea_img2 = helper.getView(R.id.iv_wea_img2);
        TextView tv_wea2 = helper.getView(R.id.tv_wea2);
        TextView tv_win = helper.getView(R.id.tv_win);
        TextView tv_wind_level = helper.getView(R.id.tv_wind_level);
        TextView tv_air = helper.getView(R.id.tv_air);
        View view_line = helper.getView(R.id.view_line);

        if (!TextUtils.isEmpty(item.getWeek())) {
            tv_wea.setText(item.getWea());
            iv_wea_img.setImageResource(MyUtil.getWeatherImage(item.getWea_img(), WeatherManager.isNight()));
            tv_date.setText(item.getWeaDate());
            // Positions 0 and 1 read 今天 and 明天; other rows get the text WeatherManager.getWeek
            // builds from the item's week.
            if (helper.getLayoutPosition() == 0) {
                tv_time.setText("今天");
            } else if (helper.getLayoutPosition() == 1) {
                tv_time.setText("明天");
            } else {
                tv_time.setText(WeatherManager.getWeek(mContext, item.getWeek()));
            }
            // E.g. tem1 "25" and tem2 "18" give "25/18" followed by the temperature symbol.
            tv_tem.setText(item.getTem1() + "/" + item.getTem2() + WeatherDataBean.getTemSymbol());

            WeatherManager.setAirStation(tv_air,item.getAir());

            // Only the last row hides its divider. The others set it visible again, because views
            // are recycled.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
        }
    }
}
