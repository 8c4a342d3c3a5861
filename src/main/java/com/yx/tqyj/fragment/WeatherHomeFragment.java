/*
 * Shows one managed city on the home screen. onCreateView finds the city, binds the views and
 * adapters, and then loadWeather starts two independent requests. The real-time result fills the
 * header and saves the temperatures and icon back to the city record, then posts
 * CityManagerUpdateEvent. The multi-day result fills the 24-hour row, the day list, the curve and
 * the life indices, and is kept so that tapping a day can open the detail screen at that day. A
 * failed request shows a toast, and the views keep what they already showed.
 */
package com.yx.tqyj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.tqyj.R;
import com.yx.tqyj.activities.AirDetailsActivity;
import com.yx.tqyj.activities.WeatherDetManagerActivity;
import com.yx.tqyj.adapter.LifeIndexAdapter;
import com.yx.tqyj.adapter.ManyDaysCurveWeaAdapter;
import com.yx.tqyj.adapter.ManyDaysWeatherAdapter;
import com.yx.tqyj.adapter.Weather24HoursAdapter;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.CityManagerUpdateEvent;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.bean.WeatherLifeIndex;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.http.HttpRequestListener;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.MyUtil;
import com.yx.tqyj.util.ToastUtil;
import com.yx.tqyj.view.LifeIndexDialog;
import com.yx.tqyj.view.WeatherWarningDialog;
import com.yx.tqyj.view.weather.WeatherItemView;
import com.yx.tqyj.view.weather.WeatherModel;
import com.yx.tqyj.view.weather.ZzWeatherView;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * 首页中一个城市的天气：实时天气、空气、预警、24小时、7天（列表和曲线）、生活指数。
 * 请求失败时保留上次的内容，提示错误
 */
public class WeatherHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * newInstance sets this directly. After the system recreates the fragment it is null, and
     * onCreateView reloads it from the database by the id in the arguments.
     */
    private CityManage cityManage;
    // 定位城市的街道，其他城市为 null
    private String mStreet;
    /**
     * Kept for the warning dialog opened from onClick.
     */
    private WeatherDataBean.AlarmBean mAlarm;
    /**
     * Null until the multi-day request succeeds; openDetails changes and sends this same object.
     */
    private ManyWeatherDataBean manyWeatherDataBean;

    private TextView tvCity, tvTem, tvWea, tvWin, tvAqi, tvAir, tvAlarm;
    private ImageView ivWeaImg;
    private Weather24HoursAdapter weather24HoursAdapter;
    private ManyDaysWeatherAdapter manyDaysWeatherAdapter;
    private ManyDaysCurveWeaAdapter manyDaysCurveWeaAdapter;
    private LifeIndexAdapter lifeIndexAdapter;

    public static WeatherHomeFragment newInstance(CityManage cityManage) {
        WeatherHomeFragment fragment = new WeatherHomeFragment();
        fragment.cityManage = cityManage;
        Bundle args = new Bundle();
        args.putLong("city_id", cityManage.getId()); // a page the system rebuilds finds its city by it
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_home, container, false);
        // The activity serves as the context for layout managers, adapters and requests.
        Context context = getActivity();
        tvCity = view.findViewById(R.id.tv_city);
        tvTem = view.findViewById(R.id.tv_tem);
        ivWeaImg = view.findViewById(R.id.iv_wea_img);
        tvWea = view.findViewById(R.id.tv_wea);
        tvWin = view.findViewById(R.id.tv_win);
        tvAqi = view.findViewById(R.id.tv_aqi);
        tvAir = view.findViewById(R.id.tv_air);
        tvAlarm = view.findViewById(R.id.tv_alarm);
        view.findViewById(R.id.ll_air).setOnClickListener(this);
        tvAlarm.setOnClickListener(this);
        // Every saved city is scanned, but the null check means only the first city whose id
        // matches the argument is taken. When newInstance already set the city, the loop changes
        // nothing.
        for (CityManage city : WeatherDBOperate.getInstance().loadCityManages()) {
            if (cityManage == null && city.getId() == getArguments().getLong("city_id")) {
                cityManage = city;
            }
        }

        // Only the location city gets a street. The one in WeatherManagerFragment.street is
        // preferred when it is non-empty, and the saved street is the fallback.
        if ("isLocation".equals(cityManage.getLocation())) {
            mStreet = TextUtils.isEmpty(WeatherManagerFragment.street) ? cityManage.getStreet() : WeatherManagerFragment.street;
        }
        // For example, a location city with street S is titled "<name> S"; any other city shows
        // only its name.
        tvCity.setText(mStreet == null ? cityManage.getShowCityName() : cityManage.getShowCityName() + " " + mStreet);

        RecyclerView rv24Hours = view.findViewById(R.id.rv_24_hours);
        // The 24-hour row scrolls horizontally.
        rv24Hours.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        weather24HoursAdapter = new Weather24HoursAdapter(context);
        rv24Hours.setAdapter(weather24HoursAdapter);

        RecyclerView rvManyDays = view.findViewById(R.id.rv_many_days);
        rvManyDays.setLayoutManager(new LinearLayoutManager(context));
        manyDaysWeatherAdapter = new ManyDaysWeatherAdapter();
        rvManyDays.setAdapter(manyDaysWeatherAdapter);
        // Both the day list and the curve open the details screen at the tapped position.
        manyDaysWeatherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                openDetails(position);
            }
        });

        RecyclerView rvCurve = view.findViewById(R.id.rv_curve);
        rvCurve.setLayoutManager(new LinearLayoutManager(context));
        manyDaysCurveWeaAdapter = new ManyDaysCurveWeaAdapter();
        rvCurve.setAdapter(manyDaysCurveWeaAdapter);
        manyDaysCurveWeaAdapter.setOnWeatherItemClickListener(new ZzWeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView weatherItemView, int position, WeatherModel weatherModel) {
                openDetails(position);
            }
        });

        RecyclerView rvLifeIndex = view.findViewById(R.id.rv_life_index);
        // The life indices are laid out in a grid of three columns.
        rvLifeIndex.setLayoutManager(new GridLayoutManager(context, 3));
        lifeIndexAdapter = new LifeIndexAdapter();
        rvLifeIndex.setAdapter(lifeIndexAdapter);
        lifeIndexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                WeatherLifeIndex index = lifeIndexAdapter.getItem(position);
                LifeIndexDialog dialog = new LifeIndexDialog(getActivity());
                // The dialog receives the title text, which includes the street for the location
                // city.
                dialog.setData(index.getTitle(), index.getLevel(), index.getDesc(), tvCity.getText().toString());
                dialog.show();
            }
        });

        // loadWeather runs after every adapter exists, because its callbacks write straight into
        // them.
        loadWeather(context);
        return view;
    }

    private void loadWeather(final Context context) {
        // Both requests send getCityName rather than the display name. They run independently, so
        // either may finish first.
        WeatherManager.getRealTimeWeather(context, cityManage.getCityName(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object o) {
                showRealTime((WeatherDataBean) o);
            }

            @Override
            public void onError(String e) {
                // On error nothing is cleared, so the page keeps the last data it showed.
                ToastUtil.showSystemToast(context, e);
            }
        });
        WeatherManager.getManyDaysWeather(context, cityManage.getCityName(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object o) {
                showManyDays((ManyWeatherDataBean) o);
            }

            @Override
            public void onError(String e) {
                ToastUtil.showSystemToast(context, e);
            }
        });
    }

    private void showRealTime(WeatherDataBean bean) {
        tvTem.setText(bean.getTem() + WeatherDataBean.getTemSymbol());
        // The night icon is chosen from the device's current hour, not from the data.
        ivWeaImg.setImageResource(MyUtil.getWeatherImage(bean.getWea_img(), WeatherManager.isNight()));
        tvWea.setText(bean.getWea() + "  " + bean.getTem1() + "/" + bean.getTem2() + WeatherDataBean.getTemSymbol());
        tvWin.setText(bean.getWin() + " " + WeatherManager.getWindLevel(bean.getWin_speed()) + "  湿度 " + bean.getHumidity());
        tvAqi.setText("空气 " + bean.getAir());
        WeatherManager.setAirStation(tvAir, bean.getAir());
        // Stored even when it is null; the label below only becomes visible when the alarm has a
        // type.
        mAlarm = bean.getAlarm();
        if (mAlarm != null && !TextUtils.isEmpty(mAlarm.getAlarm_type())) {
            tvAlarm.setText(mAlarm.getAlarm_type() + mAlarm.getAlarm_level() + "预警");
            tvAlarm.setVisibility(View.VISIBLE);
        } else {
            tvAlarm.setVisibility(View.GONE);
        }

        // 城市管理页显示的温度和天气图标
        cityManage.setTempHigh(bean.getTem1());
        cityManage.setTempLow(bean.getTem2());
        cityManage.setWeatherImage(bean.getWea_img());
        // tem1 is saved as the high and tem2 as the low. The record is persisted, then the event
        // lets the city management page refresh its list.
        WeatherDBOperate.getInstance().updateCityManage(cityManage);
        EventBus.getDefault().post(new CityManagerUpdateEvent());
    }

    private void showManyDays(ManyWeatherDataBean bean) {
        manyWeatherDataBean = bean;
        // The first data entry is treated as today and feeds both the hourly row and the life
        // indices.
        ManyWeatherDataBean today = bean.getData().get(0);
        weather24HoursAdapter.setNewData(today.getHours());
        manyDaysWeatherAdapter.setNewData(bean.getData());
        // The curve adapter gets a one-item list holding the whole bean, so all the days are drawn
        // as a single row.
        manyDaysCurveWeaAdapter.setNewData(Collections.singletonList(bean));
        lifeIndexAdapter.setNewData(today.getIndex());
    }

    /**
     * 打开7天详情，选中点击的那一天
     */
    private void openDetails(int position) {
        // The shared bean is changed in place, so the selected day and the street travel with it
        // as the "BEAN_DATA" extra.
        manyWeatherDataBean.setSelectedPosition(position);
        manyWeatherDataBean.setStreet(mStreet);
        Intent intent = new Intent(getActivity(), WeatherDetManagerActivity.class);
        intent.putExtra("BEAN_DATA", manyWeatherDataBean);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_air:
                Intent intent = new Intent(getActivity(), AirDetailsActivity.class);
                // The air details screen receives the saved street from cityManage, not mStreet.
                intent.putExtra("city_name", cityManage.getCityName());
                intent.putExtra("Street", cityManage.getStreet());
                intent.putExtra("longitude_latitude", cityManage.getLocationLatLng());
                startActivity(intent);
                break;
            case R.id.tv_alarm:
                WeatherWarningDialog dialog = new WeatherWarningDialog(getActivity());
                // The dialog title reuses the label text. The label is only visible when mAlarm
                // has a type, so a click implies an alarm.
                dialog.setData(tvAlarm.getText().toString(), mAlarm.getAlarm_content());
                dialog.show();
                break;
            default:
                break;
        }
    }
}
