/*
 * One row of the saved-cities table, which LitePal persists through LitePalSupport. The city
 * fields are set when a city is saved, and tempHigh, tempLow and weatherImage are overwritten
 * later with fresh weather. All fields are plain strings apart from id.
 */
package com.yx.tqyj.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 城市管理中的一个城市（数据库表）。location 为 "isLocation"（定位城市）或 "noLocation"（手动添加）；
 * 温度和天气图标在取到天气后写入，供城市管理页显示
 */
public class CityManage extends LitePalSupport {
    /**
     * There is no setter; LitePal assigns the id when the row is saved.
     */
    private long id;
    private String showCityName;
    private String cityName;
    private String provinces;
    private String locationLatLng;
    /**
     * Compare against the exact strings "isLocation" and "noLocation"; any other value matches
     * neither case.
     */
    private String location;
    private String street;
    private String tempHigh;
    private String tempLow;
    private String weatherImage;

    public long getId() {
        return id;
    }

    public String getShowCityName() {
        return showCityName;
    }

    public void setShowCityName(String showCityName) {
        this.showCityName = showCityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public String getLocationLatLng() {
        return locationLatLng;
    }

    public void setLocationLatLng(String locationLatLng) {
        this.locationLatLng = locationLatLng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTempHigh() {
        return tempHigh;
    }

    public void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    public String getTempLow() {
        return tempLow;
    }

    public void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    public String getWeatherImage() {
        return weatherImage;
    }

    public void setWeatherImage(String weatherImage) {
        this.weatherImage = weatherImage;
    }
}
