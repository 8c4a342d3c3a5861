/*
 * Each row holds one ZzWeatherView that charts several days. convert turns the row item's
 * getData() list into WeatherModel objects, hands them to the view and redraws it. Clicks on a day
 * in the chart go through the row's listener to the outer listener set with
 * setOnWeatherItemClickListener, if one is set.
 */
package com.yx.tqyj.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yx.tqyj.R;
import com.yx.tqyj.activities.MainActivity;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.view.weather.WeatherItemView;
import com.yx.tqyj.view.weather.WeatherModel;
import com.yx.tqyj.view.weather.ZzWeatherView;

import java.util.ArrayList;
import java.util.List;

public class ManyDaysCurveWeaAdapter extends BaseQuickAdapter<ManyWeatherDataBean, BaseViewHolder> {


    public ManyDaysCurveWeaAdapter() {
        super(R.layout.item_many_days_curve_wea);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManyWeatherDataBean item) {
        ZzWeatherView zzWeatherView = helper.getView(R.id.zw_view);
        // The division happens before the multiplication, so a WIDTH of 1080 gives 216 × 7 = 1512
        // px: seven columns, each a fifth of WIDTH.
        zzWeatherView.setLayoutParams(new LinearLayout.LayoutParams(MainActivity.WIDTH / 5 * 7, LinearLayout.LayoutParams.WRAP_CONTENT));
        List<WeatherModel> weatherModels = new ArrayList<>();
        for (int i = 0; i < item.getData().size(); i++) {
            ManyWeatherDataBean dayBean = item.getData().get(i);
            WeatherModel weatherModel = new WeatherModel();

            // The first two days get 今天 and 明天; later days use the item's own week text.
            if (i == 0) {
                weatherModel.setWeek("今天");
            } else if (i == 1) {
                weatherModel.setWeek("明天");
            } else {
                weatherModel.setWeek(dayBean.getWeek());
            }

            weatherModel.setDayWeatherImage(dayBean.getWea_day_img());
            weatherModel.setNightWeatherImage(dayBean.getWea_night_img());
            weatherModel.setDate(dayBean.getWeaDate());
            weatherModel.setDayWeather(dayBean.getWea_day());
            // Integer.valueOf throws NumberFormatException if tem1 or tem2 is not a plain integer
            // string, such as "" or "21.5".
            weatherModel.setDayTemp(Integer.valueOf(dayBean.getTem1()));
            weatherModel.setNightTemp(Integer.valueOf(dayBean.getTem2()));
            weatherModel.setNightWeather(dayBean.getWea_night());
            // getWin() must return an ArrayList or the cast fails. At night index 1 is read, so
            // the list then needs two entries.
            ArrayList<String> windList = (ArrayList<String>) dayBean.getWin();
            weatherModel.setWindOrientation(WeatherManager.isNight() ? windList.get(1) : windList.get(0));
            weatherModel.setWindLevel(WeatherManager.getWindLevel(dayBean.getWin_speed()));
            weatherModel.setAqi(dayBean.getAir());
            weatherModels.add(weatherModel);
        }
        zzWeatherView.setList(weatherModels);
        zzWeatherView.invalidateWeather();
        zzWeatherView.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView weatherItemView, int position, WeatherModel weatherModel) {
                // The outer listener is read at click time, so it may be set after rows are bound.
                if (weatherItemClickListener != null){
                    weatherItemClickListener.onItemClick(weatherItemView,position,weatherModel);
                }
            }
        });
    }

    ZzWeatherView.OnWeatherItemClickListener weatherItemClickListener;
    public void setOnWeatherItemClickListener(ZzWeatherView.OnWeatherItemClickListener weatherItemClickListener){
        this.weatherItemClickListener = weatherItemClickListener;
    }
}
