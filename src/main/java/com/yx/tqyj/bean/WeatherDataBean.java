/*
 * Parsed current-weather reply: weather text and image, current temperature plus two more, wind,
 * humidity, air value, air tips and an alarm. Every value stays a string, so callers convert it
 * themselves, as AirFragment does when it parses air with Integer.parseInt. Unlike its nested
 * AlarmBean, this class is not Serializable.
 */
package com.yx.tqyj.bean;

import java.io.Serializable;

/**
 * 实时天气接口（version=v6）的返回；城市不存在时只有 errcode、errmsg
 */
public class WeatherDataBean {
    private int errcode;
    private String errmsg;
    private String wea;
    private String wea_img;
    private String tem;
    private String tem1;
    private String tem2;
    private String win;
    private String win_speed;
    private String humidity;
    private String air;
    private String air_tips;
    private AlarmBean alarm;

    /**
     * 温度单位，接在温度数字后面
     */
    public static String getTemSymbol() {
        // Example: a tem of "25" shows as "25°" once this is appended.
        return "°";
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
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

    public String getTem1() {
        return tem1;
    }

    public String getTem2() {
        return tem2;
    }

    public String getWin() {
        return win;
    }

    public String getWin_speed() {
        return win_speed;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getAir() {
        return air;
    }

    public String getAir_tips() {
        return air_tips;
    }

    public AlarmBean getAlarm() {
        return alarm;
    }

    /**
     * 预警，没有预警时各项为空字符串
     */
    public static class AlarmBean implements Serializable {
        /**
         * Serializable because ManyWeatherDataBean holds one and must stay serializable.
         */
        private String alarm_type;
        private String alarm_level;
        private String alarm_content;

        public String getAlarm_type() {
            return alarm_type;
        }

        public String getAlarm_level() {
            return alarm_level;
        }

        public String getAlarm_content() {
            return alarm_content;
        }
    }
}
