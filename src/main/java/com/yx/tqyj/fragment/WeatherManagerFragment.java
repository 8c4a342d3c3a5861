/*
 * Hosts a ViewPager2 with one WeatherHomeFragment page per saved city. Three lists share indices:
 * mCityManageList, mIdList and mFragmentList each hold one entry per page, in the same order.
 * addCities appends the cities that have no page yet. EventBus events add or remove pages and then
 * refresh the adapter. The fragment is registered on EventBus from onCreateView until
 * onDestroyView, and its static fields expose the street, the city list and the location city name
 * to other screens.
 */
package com.yx.tqyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.yx.tqyj.R;
import com.yx.tqyj.activities.SettingActivity;
import com.yx.tqyj.activities.calendar.CalendarActivity;
import com.yx.tqyj.activities.city.CityManagerActivity;
import com.yx.tqyj.adapter.ViewPage2FragmentAdapter;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.WeatherManagerEvent;
import com.yx.tqyj.db.WeatherDBOperate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页天气：每个管理的城市一页
 */
public class WeatherManagerFragment extends Fragment implements View.OnClickListener {
    /**
     * 定位到的街道（LocationActivity 写入）
     */
    public static String street;
    /**
     * 当前管理的城市，添加城市时据此限制最多6个
     */
    public static List<CityManage> mCityManageList;
    /**
     * 定位到的城市名
     */
    public static String mLocationCityName;

    /**
     * Built from the same list objects held here, so changes to the lists show up once
     * notifyDataSetChanged is called.
     */
    private ViewPage2FragmentAdapter mAdapter;
    // 与 mCityManageList 一一对应：每个城市的页面和它的数据库 id
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * City ids are narrowed from long to int for both this list and the adapter.
     */
    private List<Integer> mIdList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_manager, container, false);
        view.findViewById(R.id.tv_city_manager).setOnClickListener(this);
        view.findViewById(R.id.tv_calendar).setOnClickListener(this);
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        ViewPager2 vpWeather = view.findViewById(R.id.vp_weather);
        // 最多6个城市，页面都保留，每个城市的天气都会取到并存给城市管理页
        vpWeather.setOffscreenPageLimit(5);
        // Each new view resets the static city list and clears the page lists, so addCities
        // rebuilds everything from the database.
        mCityManageList = new ArrayList<>();
        mFragmentList.clear();
        mIdList.clear();
        addCities();
        // Created only after addCities has filled the lists it wraps.
        mAdapter = new ViewPage2FragmentAdapter(this, mFragmentList, mIdList);
        vpWeather.setAdapter(mAdapter);
        // Registered for as long as the view exists, and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 数据库中还没有页面的城市各加一页
     */
    private void addCities() {
        for (CityManage cityManage : WeatherDBOperate.getInstance().loadCityManages()) {
            // Cities are skipped by id, so repeated calls only add the new ones, in the order
            // loadCityManages returns them.
            if (!mIdList.contains((int) cityManage.getId())) {
                mCityManageList.add(cityManage);
                mIdList.add((int) cityManage.getId());
                mFragmentList.add(WeatherHomeFragment.newInstance(cityManage));
                if ("isLocation".equals(cityManage.getLocation())) {
                    // If several cities are marked as located, the last one seen wins.
                    mLocationCityName = cityManage.getShowCityName();
                }
            }
        }
    }

    /**
     * 添加了城市时加上它的页面，删除了城市时去掉名单中城市的页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherManagerEvent(WeatherManagerEvent event) {
        // An add event simply rescans the database for cities that have no page.
        if (event.isAdd()) {
            addCities();
        } else if (event.getCityNameList() != null) {
            for (int i = 0; i < event.getCityNameList().size(); i++) {
                // The scan runs backwards so that removing index j does not shift entries still to
                // be checked. Every city whose name equals the i-th value is removed. The same
                // index is dropped from all three lists so they stay aligned.
                for (int j = mCityManageList.size() - 1; j >= 0; j--) {
                    if (mCityManageList.get(j).getCityName().equals(event.getCityNameList().valueAt(i))) {
                        mCityManageList.remove(j);
                        mIdList.remove(j);
                        mFragmentList.remove(j);
                    }
                }
            }
        }
        // Runs after either branch, including the case where the event carried no list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_manager:
                startActivity(new Intent(getActivity(), CityManagerActivity.class));
                break;
            case R.id.tv_calendar:
                CalendarActivity.show(getActivity());
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            default:
                break;
        }
    }
}
