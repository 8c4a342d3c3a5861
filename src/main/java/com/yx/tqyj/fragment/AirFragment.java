/*
 * Builds the air-quality page. It takes city, street and coordinates from the fragment arguments
 * or from saved preferences, then sends three separate requests. The current-weather reply fills
 * the AQI number, its level text, the tips and the health advice, and it also passes the AQI to
 * the 24-hour adapter. The multi-day reply fills up to five day rows, and the hourly AQI reply
 * fills up to 24 hour rows. Each error callback does nothing, so a failed request leaves its part
 * of the page as the layout drew it.
 */
package com.yx.tqyj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yx.tqyj.R;
import com.yx.tqyj.adapter.Air24HoursAdapter;
import com.yx.tqyj.adapter.Air5DayAdapter;
import com.yx.tqyj.adapter.HealthAdapter;
import com.yx.tqyj.bean.AirBean;
import com.yx.tqyj.bean.JiangYuBean;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.http.HttpApiManager;
import com.yx.tqyj.http.HttpAsyncTaskRequest;
import com.yx.tqyj.http.HttpConfig;
import com.yx.tqyj.http.HttpRequestListener;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 空气质量页；AirDetailsActivity 通过参数 "city_name"、"longitude_latitude"、"Street" 指定城市，
 * 没有参数时（首页的空气页）为默认城市
 */
public class AirFragment extends Fragment {
    private static final String[] HEALTH_TITLE = {"敏感人群", "户外运动", "开窗通风"};
    // WeatherManager.AIR_LEVEL 每个等级的健康建议，顺序同 HEALTH_TITLE
    private static final String[][] HEALTH_CONTENT = {
            {"各类人群可正常活动", "适宜户外运动", "适宜开窗通风"},
            {"极少数敏感人群减少户外活动", "可以户外运动", "可以开窗通风"},
            {"儿童、老人及心肺病人减少户外活动", "减少高强度户外运动", "减少开窗时间"},
            {"儿童、老人及心肺病人避免户外活动", "避免户外运动", "不宜开窗"},
            {"儿童、老人及病人留在室内", "停止户外运动", "关闭门窗"},
            {"所有人群留在室内", "停止一切户外运动", "关闭门窗，开净化器"}};
    /**
     * Indexed like HEALTH_TITLE, so this array, HEALTH_TITLE and every HEALTH_CONTENT row need the
     * same three entries in the same order.
     */
    private static final int[] HEALTH_ICON = {R.drawable.icon_health_people, R.drawable.icon_health_sport, R.drawable.icon_health_window};

    private TextView tvAir;
    private TextView tvAirState;
    private TextView tvAirTips;
    private Air24HoursAdapter air24HoursAdapter;
    private Air5DayAdapter air5DayAdapter;
    private HealthAdapter healthAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air, container, false);
        tvAir = view.findViewById(R.id.tv_air);
        tvAirState = view.findViewById(R.id.tv_air_state);
        tvAirTips = view.findViewById(R.id.tv_air_tips);
        air24HoursAdapter = new Air24HoursAdapter(getContext());
        ((RecyclerView) view.findViewById(R.id.rv_24_hours)).setAdapter(air24HoursAdapter);
        air5DayAdapter = new Air5DayAdapter(getContext());
        ((RecyclerView) view.findViewById(R.id.rv_5_day)).setAdapter(air5DayAdapter);
        healthAdapter = new HealthAdapter();
        ((RecyclerView) view.findViewById(R.id.rv_health)).setAdapter(healthAdapter);

        String cityName, street, llTude;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle that lacks one of these keys gives null for that value.
            cityName = bundle.getString("city_name");
            street = bundle.getString("Street");
            llTude = bundle.getString("longitude_latitude");
        } else {
            cityName = SPUtils.getString(getContext(), "default_city_name");
            street = SPUtils.getString(getContext(), "Street");
            llTude = SPUtils.getString(getContext(), "longitude_latitude");
        }
        ((TextView) view.findViewById(R.id.tv_city)).setText(street != null ? cityName + " " + street : cityName);
        initData(cityName, llTude);
        return view;
    }

    private void initData(String cityName, String llTude) {
        WeatherManager.getRealTimeWeather(getActivity(), cityName, new HttpRequestListener() {
            @Override
            public void onSuccess(Object o) {
                WeatherDataBean bean = (WeatherDataBean) o;
                tvAir.setText(bean.getAir());
                // setAirStation writes the level text into tvAirState, and the level lookup below
                // reads that text back.
                WeatherManager.setAirStation(tvAirState, bean.getAir());
                tvAirTips.setText(bean.getAir_tips());
                // Integer.parseInt throws NumberFormatException when air is not a plain integer:
                // "75" works, but "" or "75.5" does not.
                air24HoursAdapter.setAir(Integer.parseInt(bean.getAir()));
                // The level is the position of the shown text in AIR_LEVEL: the third label gives
                // 2 and picks HEALTH_CONTENT[2]. Text that is not in AIR_LEVEL gives -1, and
                // indexing with -1 throws ArrayIndexOutOfBoundsException.
                int level = Arrays.asList(WeatherManager.AIR_LEVEL).indexOf(tvAirState.getText().toString());
                List<AirBean> health = new ArrayList<>();
                // Builds one AirBean per heading, from that heading's icon, its title and the
                // advice for the current level.
                for (int i = 0; i < HEALTH_TITLE.length; i++) {
                    health.add(new AirBean(HEALTH_ICON[i], HEALTH_TITLE[i], HEALTH_CONTENT[level][i]));
                }
                // setNewData replaces the whole health list instead of appending to it.
                healthAdapter.setNewData(health);
            }

            @Override
            public void onError(String e) {
            }
        });
        WeatherManager.getManyDaysWeather(getActivity(), cityName, new HttpRequestListener() {
            @Override
            public void onSuccess(Object o) {
                List<ManyWeatherDataBean> data = ((ManyWeatherDataBean) o).getData();
                // Keeps at most the first five days: 7 days give indices 0 to 4, and 3 days are
                // kept whole. subList is a view over the reply's list, not a copy.
                air5DayAdapter.setNewData(data.subList(0, Math.min(5, data.size())));
            }

            @Override
            public void onError(String e) {
            }
        });
        // 逐小时 AQI 接口的 location 为 "经度,纬度"，城市保存的是 "纬度:经度"
        String[] latLng = llTude.split(":");
        // Example: "39.9:116.4" splits into "39.9" and "116.4" and is sent as "116.4,39.9". A
        // value with no colon leaves a single element, so latLng[1] throws, and a null llTude
        // throws NullPointerException at the split.
        HttpConfig config = new HttpConfig.Builder().setUrl(HttpApiManager.get2HourlyRainsDataUrl())
                .setLocation(latLng[1] + "," + latLng[0])
                .setaClass(JiangYuBean.class).build();
        HttpAsyncTaskRequest.onGet(getActivity(), config, new HttpRequestListener() {
            @Override
            public void onSuccess(Object o) {
                JiangYuBean bean = (JiangYuBean) o;
                // An error reply carries no usable result, so both the error code and the result
                // are checked before reading the list.
                if (HttpApiManager.isRequestSuccess(bean.getError()) && bean.getResult() != null) {
                    List<JiangYuBean.ResultBean.HourlyBean.AqiBean> aqi = bean.getResult().getHourly().getAqi();
                    // Shows at most 24 hours starting from the current one; a list of 48 entries
                    // is cut to its first 24.
                    air24HoursAdapter.setNewData(aqi.subList(0, Math.min(24, aqi.size())));
                }
            }

            @Override
            public void onError(String e) {
            }
        });
    }
}
