/*
 * One day's forecast as plain fields with getters and setters. WeatherItemView shows the text
 * fields as given and passes the two image fields to MyUtil.getWeatherImage for the day and night
 * icons, while ZzWeatherView uses the two temperatures to place the curve points.
 */
package com.yx.tqyj.view.weather;

/**
 * One day of the curve: ZzWeatherView shows it as a WeatherItemView column.
 */
public class WeatherModel {
    private String week;
    private String date;
    private String dayWeather;
    /**
     * A weather code such as "yun" or "yu", not a resource id; null or unknown codes get the
     * default icon.
     */
    private String dayWeatherImage;
    private String nightWeather;
    private String nightWeatherImage;
    /**
     * Plotted on the day curve with its value above the point; together with nightTemp it sets the
     * scale that both curves share.
     */
    private int dayTemp;
    private int nightTemp;
    private String windOrientation;
    private String windLevel;
    /**
     * Shown as text, never parsed.
     */
    private String aqi;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getDayWeatherImage() {
        return dayWeatherImage;
    }

    public void setDayWeatherImage(String dayWeatherImage) {
        this.dayWeatherImage = dayWeatherImage;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public String getNightWeatherImage() {
        return nightWeatherImage;
    }

    public void setNightWeatherImage(String nightWeatherImage) {
        this.nightWeatherImage = nightWeatherImage;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public String getWindOrientation() {
        return windOrientation;
    }

    public void setWindOrientation(String windOrientation) {
        this.windOrientation = windOrientation;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }
}
