/*
 * Shows one day's forecast held in a ManyWeatherDataBean: conditions, temperature range, wind,
 * humidity, sunrise and sunset, air quality, any warning, the hourly list and the life indices.
 * The bean comes either from newInstance's arguments or from initWeather. showWeather can only
 * fill the view after onCreateView has inflated it, so initWeather called earlier just stores the
 * bean, and onCreateView renders it later. A bean stored that way takes precedence over the one in
 * the arguments.
 */
package com.yx.tqyj.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yx.tqyj.R;
import com.yx.tqyj.adapter.LifeIndexAdapter;
import com.yx.tqyj.adapter.Weather24HoursAdapter;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.bean.WeatherLifeIndex;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.MyUtil;
import com.yx.tqyj.view.LifeIndexDialog;

/**
 * 某一天的天气详情
 */
public class WeatherDetailsFragment extends Fragment {
    private ManyWeatherDataBean mWeatherBean;
    private View mView;

    public static WeatherDetailsFragment newInstance(ManyWeatherDataBean bean) {
        WeatherDetailsFragment fragment = new WeatherDetailsFragment();
        Bundle args = new Bundle();
        // The "BEAN_DATA" key must match the read in onCreateView. Storing the bean as
        // Serializable keeps it in the arguments when the system recreates the fragment.
        args.putSerializable("BEAN_DATA", bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 页面还没创建时先保存，创建后显示
     */
    public void initWeather(ManyWeatherDataBean bean) {
        mWeatherBean = bean;
        // mView stays null until onCreateView has run, so an early call only stores the bean.
        if (mView != null) {
            showWeather();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_weather_details, container, false);
        // Arguments are the fallback: a bean already given through initWeather is kept.
        if (mWeatherBean == null) {
            mWeatherBean = (ManyWeatherDataBean) getArguments().getSerializable("BEAN_DATA");
        }
        showWeather();
        return mView;
    }

    private void showWeather() {
        // This final local is captured by the life-index click listener, so taps look up items in
        // the same bean that filled the adapter.
        final ManyWeatherDataBean bean = mWeatherBean;
        ((ImageView) mView.findViewById(R.id.iv_wea_img)).setImageResource(MyUtil.getWeatherImage(bean.getWea_img(), false));
        ((TextView) mView.findViewById(R.id.tv_wea)).setText(bean.getWea());
        ((TextView) mView.findViewById(R.id.tv_tem)).setText(bean.getTem2() + "~" + bean.getTem1() + WeatherDataBean.getTemSymbol());
        ((TextView) mView.findViewById(R.id.tv_win)).setText(bean.getWin().get(0) + " " + WeatherManager.getWindLevel(bean.getWin_speed()));
        ((TextView) mView.findViewById(R.id.tv_humidity)).setText("湿度 " + bean.getHumidity());
        ((TextView) mView.findViewById(R.id.tv_sun)).setText("日出 " + bean.getSunrise() + "    日落 " + bean.getSunset());
        ((TextView) mView.findViewById(R.id.tv_air)).setText("空气 " + bean.getAir());
        WeatherManager.setAirStation((TextView) mView.findViewById(R.id.tv_air_state), bean.getAir());

        // 没有预警时不显示
        TextView tvAlarm = mView.findViewById(R.id.tv_alarm);
        WeatherDataBean.AlarmBean alarm = bean.getAlarm();
        // A warning counts only when it exists and has a non-empty type. GONE also frees the
        // label's space.
        boolean hasAlarm = alarm != null && !TextUtils.isEmpty(alarm.getAlarm_type());
        tvAlarm.setVisibility(hasAlarm ? View.VISIBLE : View.GONE);
        if (hasAlarm) {
            // The label is type, then level, then "预警：", then the content.
            tvAlarm.setText(alarm.getAlarm_type() + alarm.getAlarm_level() + "预警：" + alarm.getAlarm_content());
        }

        // Adapters are rebuilt each time showWeather runs, so calling initWeather again replaces
        // all list contents.
        Weather24HoursAdapter hoursAdapter = new Weather24HoursAdapter(getContext());
        ((RecyclerView) mView.findViewById(R.id.rv_hours)).setAdapter(hoursAdapter);
        hoursAdapter.setNewData(bean.getHours());

        // 点一项指数显示当天的等级和说明
        LifeIndexAdapter indexAdapter = new LifeIndexAdapter();
        ((RecyclerView) mView.findViewById(R.id.rv_life_index)).setAdapter(indexAdapter);
        indexAdapter.setNewData(bean.getIndex());
        indexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes bean.getIndex(), the same list handed to the adapter, so the
                // dialog shows the tapped item. The dialog is given the bean's city.
                WeatherLifeIndex index = bean.getIndex().get(position);
                LifeIndexDialog dialog = new LifeIndexDialog(getContext());
                dialog.setData(index.getTitle(), index.getLevel(), index.getDesc(), bean.getCity());
                dialog.show();
            }
        });
    }
}
