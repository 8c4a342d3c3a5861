/*
 * Bus event telling the home screen about city changes. isAdd starts as true; for a removal,
 * cityNameList maps keys to the names of the removed cities.
 */
package com.yx.tqyj.bean;

import android.util.SparseArray;

/**
 * 城市有增删时通知首页：add 为 true 表示添加了城市，false 时 cityNameList 为删除的城市名
 */
public class WeatherManagerEvent {
    private boolean isAdd = true;
    private SparseArray<String> cityNameList;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public SparseArray<String> getCityNameList() {
        return cityNameList;
    }

    public void setCityNameList(SparseArray<String> cityNameList) {
        this.cityNameList = cityNameList;
    }
}
