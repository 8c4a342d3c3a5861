package com.yx.tqyj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.yx.tqyj.bean.CityManage;

import java.util.List;

/**
 * 首页天气：每个管理的城市一页
 */
public class WeatherManagerFragment extends Fragment {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
