/*
 * Binds hourly forecast rows through the project's RvCommonAdapter: the hour, weather text and
 * icon, wind direction, a wind level mapped by WeatherManager.getWindLevel, and the temperature
 * with its unit symbol.
 */
package com.yx.tqyj.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.tqyj.R;
import com.yx.tqyj.base.BaseViewHolder;
import com.yx.tqyj.base.RvCommonAdapter;
import com.yx.tqyj.bean.Weather24HoursBean;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.MyUtil;

public class Weather24HoursAdapter extends RvCommonAdapter<Weather24HoursBean, BaseViewHolder> {
    public Weather24HoursAdapter(Context mContext) {
        super(mContext, R.layout.item_weather_24_hours);
    }

    @Override
    public void convertViewHolder(BaseViewHolder helper, Weather24HoursBean item, int position) {
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_wea_img = helper.getView(R.id.iv_wea_img);
        TextView tv_wea = helper.getView(R.id.tv_wea);
        TextView tv_tem = helper.getView(R.id.tv_tem);
        TextView tv_win = helper.getView(R.id.tv_win);
        TextView tv_win_speed = helper.getView(R.id.tv_win_speed);

        tv_time.setText(item.getHours());
        tv_wea.setText(item.getWea());

        tv_win.setText(item.getWin());
        tv_win_speed.setText(WeatherManager.getWindLevel(item.getWin_speed()));

        // A null temperature clears what a recycled view showed before.
        if (item.getTem() != null) {
            // E.g. tem "23" shows as "23" followed by WeatherDataBean.getTemSymbol().
            tv_tem.setText(item.getTem() + WeatherDataBean.getTemSymbol());
        } else {
            tv_tem.setText("");
        }


        // The night flag comes from a WeatherManager.isNight() call at bind time, not from the
        // row's hour, so rows bound together share the same icon variant.
        iv_wea_img.setImageResource(MyUtil.getWeatherImage(item.getWea_img(), WeatherManager.isNight()));

    }
}
