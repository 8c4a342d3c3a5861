/*
 * Maps weather codes to drawables, and trims administrative suffixes from province, city and
 * district names for display.
 */
package com.yx.tqyj.util;

import android.text.TextUtils;

import com.yx.tqyj.R;

public class MyUtil {

    /**
     * 天气接口的 wea_img 代码对应的图标，晴和多云夜间另有图标；未知代码按晴
     */
    public static int getWeatherImage(String weaImg, boolean isNight) {
        // A null code gets the default day icon even at night, because a switch on a null String
        // would throw.
        if (weaImg == null) {
            return R.drawable.weather_qing;
        }
        switch (weaImg) {
            case "yun":
                // Only "yun" and the default case have night variants; the other codes use one
                // icon for day and night.
                return isNight ? R.drawable.weather_yun_night : R.drawable.weather_yun;
            case "yin":
                return R.drawable.weather_yin;
            case "yu":
                return R.drawable.weather_yu;
            case "lei":
                return R.drawable.weather_lei;
            case "xue":
                return R.drawable.weather_xue;
            case "wu":
                return R.drawable.weather_wu;
            case "shachen":
                return R.drawable.weather_shachen;
            case "bingbao":
                return R.drawable.weather_bingbao;
            default:
                return isNight ? R.drawable.weather_qing_night : R.drawable.weather_qing;
        }
    }

    /**
     * 城市名去掉行政后缀，区县不为空时用区县代替城市，如 ("广州市", "番禺区") 为 "番禺"
     */
    public static String formatCity(String city, String district) {
        // An empty or null district falls back to the city, so ("广州市", "") gives "广州".
        return dropSuffix(TextUtils.isEmpty(district) ? city : district);
    }

    /**
     * 省名去掉行政后缀，如 "广东省" 为 "广东"，"广西壮族自治区" 为 "广西"
     */
    public static String formatProvince(String province) {
        return dropSuffix(province);
    }

    // 名字至少留两个字
    private static String dropSuffix(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // The lookbehind needs two characters before the suffix, so "沙市" stays whole. The match
        // starts at the earliest place a suffix fits, so "内蒙古自治区" loses "自治区" and becomes "内蒙古".
        return name.replaceAll("(?<=..)((壮族|回族|维吾尔)?自治区|特别行政区|自治州|自治县|地区|省|市|区|县)$", "");
    }
}
