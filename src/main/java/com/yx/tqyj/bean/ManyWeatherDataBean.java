/*
 * Parsed multi-day forecast. The same class serves as the top-level reply (errcode, errmsg, city,
 * data) and as each day inside data, so only the fields present in the JSON at that level get
 * filled. A day carries its day and night weather, two temperatures, wind, sunrise and sunset,
 * alarm, hourly list and life indexes.
 */
package com.yx.tqyj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 多日天气接口（version=v1）的返回，data 中的每一天也用这个类；城市不存在时只有 errcode、errmsg。
 * street、city、selectedPosition 由 app 填写，用于详情页
 */
public class ManyWeatherDataBean implements Serializable {
    /**
     * An int field left unset reads as 0.
     */
    private int errcode;
    private String errmsg;
    private String city;
    private List<ManyWeatherDataBean> data;

    private String date;
    private String week;
    private String wea;
    private String wea_img;
    private String wea_day;
    private String wea_day_img;
    private String wea_night;
    private String wea_night_img;
    private String tem1;
    private String tem2;
    private String humidity;
    // 白天、夜间的风向
    private List<String> win;
    private String win_speed;
    private String sunrise;
    private String sunset;
    private String air;
    /**
     * The alarm reuses WeatherDataBean's AlarmBean, which is Serializable; together with
     * Weather24HoursBean and WeatherLifeIndex this keeps the whole bean serializable.
     */
    private WeatherDataBean.AlarmBean alarm;
    private List<Weather24HoursBean> hours;
    private List<WeatherLifeIndex> index;

    private String street;
    private int selectedPosition;

    /**
     * 日期的简写，如 "2021-12-12" 为 "12/12"
     */
    public String getWeaDate() {
        // Drops the first five characters, the year and its dash, then swaps the remaining dashes
        // for slashes; a date shorter than five characters throws StringIndexOutOfBoundsException
        // and a null date throws NullPointerException.
        return date.substring(5).replace("-", "/");
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<ManyWeatherDataBean> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getWea() {
        return wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getWea_day() {
        return wea_day;
    }

    public String getWea_day_img() {
        return wea_day_img;
    }

    public String getWea_night() {
        return wea_night;
    }

    public String getWea_night_img() {
        return wea_night_img;
    }

    public String getTem1() {
        return tem1;
    }

    public String getTem2() {
        return tem2;
    }

    public String getHumidity() {
        return humidity;
    }

    public List<String> getWin() {
        return win;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getAir() {
        return air;
    }

    public WeatherDataBean.AlarmBean getAlarm() {
        return alarm;
    }

    public List<Weather24HoursBean> getHours() {
        return hours;
    }

    public List<WeatherLifeIndex> getIndex() {
        return index;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
