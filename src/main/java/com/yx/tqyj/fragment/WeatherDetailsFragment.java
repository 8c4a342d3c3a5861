package com.yx.tqyj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.yx.tqyj.bean.ManyWeatherDataBean;

/**
 * 某一天的天气详情
 */
public class WeatherDetailsFragment extends Fragment {
    private ManyWeatherDataBean mWeatherBean;

    public static WeatherDetailsFragment newInstance(ManyWeatherDataBean bean) {
        WeatherDetailsFragment fragment = new WeatherDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("BEAN_DATA", bean);
        fragment.setArguments(args);
        return fragment;
    }

    public void initWeather(ManyWeatherDataBean bean) {
        mWeatherBean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
