/*
 * Static weather helpers: formatting of wind, air quality and weekday text, a night check, and two
 * fetches. Both fetches go through getWeather, which sends the version and city as query
 * parameters. It also turns a non-zero errcode in the parsed bean into onError, so callers only
 * see success for valid data.
 */
package com.yx.tqyj.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.http.HttpApiManager;
import com.yx.tqyj.http.HttpAsyncTaskRequest;
import com.yx.tqyj.http.HttpConfig;
import com.yx.tqyj.http.HttpRequestListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WeatherManager {
    // 空气质量等级，按国家 AQI 分级：0-50 优 ... 300 以上严重污染
    public static final String[] AIR_LEVEL = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
    /**
     * These are the inclusive upper bounds of the first five levels. There is one fewer than
     * AIR_LEVEL because the last level has no upper bound.
     */
    private static final int[] AIR_LEVEL_MAX = {50, 100, 150, 200, 300};
    /**
     * Indexed by the same level as AIR_LEVEL.
     */
    private static final String[] AIR_COLOR = {"#00E400", "#FFFF00", "#FF7E00", "#FF0000", "#99004C", "#7E0023"};

    /**
     * 现在是否夜间：18 点到次日 6 点
     */
    public static boolean isNight() {
        // Uses the device's local time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < 6 || hour >= 18;
    }

    /**
     * 接口的风力如 "3级"、"3-4级"、"<3级"，3 级以下显示为 "微风"
     */
    public static String getWindLevel(String winSpeed) {
        if (TextUtils.isEmpty(winSpeed)) {
            return "";
        }
        if (winSpeed.startsWith("<")) {
            return "微风";
        }
        // Any other value is returned unchanged; for example, "3-4级" stays "3-4级".
        return winSpeed;
    }

    /**
     * 显示 AQI 对应的空气质量等级，背景为等级颜色；没有数值时不显示
     */
    public static void setAirStation(TextView textView, String aqi) {
        int value;
        try {
            // The value is parsed as a float and truncated, so " 75.6 " becomes 75. A null or
            // non-numeric value throws, and the catch clears the text and background.
            value = (int) Float.parseFloat(aqi.trim());
        } catch (Exception e) {
            textView.setText("");
            textView.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        int level = 0;
        // The loop advances while the value exceeds each bound. 75 passes 50 but not 100, giving
        // level 1. A value of exactly 50 stays at 0. 350 passes all five bounds, giving level 5.
        while (level < AIR_LEVEL_MAX.length && value > AIR_LEVEL_MAX[level]) {
            level++;
        }
        textView.setText(AIR_LEVEL[level]);
        textView.setBackgroundColor(Color.parseColor(AIR_COLOR[level]));
        // 浅色背景用深色字，深色背景用白字
        textView.setTextColor(level < 3 ? Color.parseColor("#333333") : Color.WHITE);
    }

    /**
     * "星期六" 显示为 "周六"
     */
    public static String getWeek(Context context, String week) {
        if (TextUtils.isEmpty(week)) {
            return "";
        }
        // Replaces every occurrence of "星期", not just a leading one.
        return week.replace("星期", "周");
    }

    /**
     * 实时天气（version=v6），成功时返回 WeatherDataBean
     */
    public static void getRealTimeWeather(Context context, String city, HttpRequestListener listener) {
        getWeather(context, HttpApiManager.TQ_REAL_TIME_API, "v6", city, WeatherDataBean.class, listener);
    }

    /**
     * 七日天气（version=v1），成功时返回 ManyWeatherDataBean
     */
    public static void getManyDaysWeather(Context context, String city, HttpRequestListener listener) {
        getWeather(context, HttpApiManager.TQ_MANY_DAYS_API, "v1", city, ManyWeatherDataBean.class, listener);
    }

    /**
     * 城市不存在等接口错误（errcode 不为 0）回调 onError(errmsg)
     */
    private static void getWeather(Context context, String url, String version, String city, Class<?> aClass, final HttpRequestListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("version", version);
        map.put("city", city);
        // The config carries the class the response is parsed into, so the listener receives a
        // WeatherDataBean or a ManyWeatherDataBean.
        HttpConfig config = new HttpConfig.Builder().setUrl(url).setMapParameter(map).setaClass(aClass).build();
        HttpAsyncTaskRequest.onGet(context, config, new HttpRequestListener() {
            @Override
            public void onSuccess(Object o) {
                String errmsg = null;
                // Only these two bean types are checked. Any other object is passed through as
                // success.
                if (o instanceof WeatherDataBean && ((WeatherDataBean) o).getErrcode() != 0) {
                    errmsg = ((WeatherDataBean) o).getErrmsg();
                } else if (o instanceof ManyWeatherDataBean && ((ManyWeatherDataBean) o).getErrcode() != 0) {
                    errmsg = ((ManyWeatherDataBean) o).getErrmsg();
                }
                if (errmsg == null) {
                    listener.onSuccess(o);
                } else {
                    listener.onError(errmsg);
                }
            }

            @Override
            public void onError(String e) {
                // Transport and parse errors are forwarded unchanged.
                listener.onError(e);
            }
        });
    }
}
