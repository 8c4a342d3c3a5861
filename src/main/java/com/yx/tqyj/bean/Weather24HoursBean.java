/*
 * One hour from a day's hours list: time label, weather text and image field, temperature and
 * wind, all kept as parsed strings; it is Serializable so it can sit inside ManyWeatherDataBean.
 */
package com.yx.tqyj.bean;

import java.io.Serializable;

/**
 * 一天中一个小时的天气（多日天气接口 hours 的一项）
 */
public class Weather24HoursBean implements Serializable {
    private String hours;
    private String wea;
    private String wea_img;
    private String tem;
    private String win;
    private String win_speed;

    public String getHours() {
        return hours;
    }

    public String getWea() {
        return wea;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getTem() {
        return tem;
    }

    public String getWin() {
        return win;
    }

    public String getWin_speed() {
        return win_speed;
    }
}
