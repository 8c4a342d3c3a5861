/*
 * Holds the server's result codes, the channel id and the endpoint URLs as constants and static
 * getters. Each getter appends a fixed path to the base from getApiService, and the check methods
 * compare a response's error string with the code constants.
 */
package com.yx.tqyj.http;

/**
 * 描述：Api管理器
 */
public class HttpApiManager {
    /**
     * 处理成功
     */
    public static final String SUCCESS = "0";
    /**
     * 处理失败
     */
    public static final String FAIL = "1";
    /**
     * 添加城市错误
     */
    public static final String ADD_CITY_FAIL = "506";
    /**
     * 未登录
     */
    public static final String IS_NO_LOGIN = "403";
    /**
     * 客户端类型
     */
    public static final String CLIENT = "app";

    /**
     * 需回调处理的返回码
     */
    public static final String BACK_DATA_FAIL = "510";


    /**
     * 渠道号
     */
    public static final String CID = "sdkdemo";

      /**
       * Evaluates to "cid=sdkdemo", a query fragment built from CID.
       */
      public static final String ARTICLE_CID_URL = "cid=" + CID;

    /**
     * 请求成功
     *
     * @param error 返回error的code
     * @return true成功
     */
    public static boolean isRequestSuccess(String error) {
        // Both "0" and "510" count as success, so a response that needs a callback still takes the
        // success path; null or any other code gives false, since equals is called on the
        // constant.
        return SUCCESS.equals(error) || isCallBack(error);
    }

    public static boolean isCallBack(String error) {
        return BACK_DATA_FAIL.equals(error);
    }

    /**
     * 判断未登录
     *
     * @param code error的code
     * @return 判断值
     */
    public static boolean isNoLogin(String code) {
        // The response handlers send a 403 to onError with the server's message, just like any
        // other failing code.
        return IS_NO_LOGIN.equals(code);
    }

    /**
     * Ends with "/", so the endpoint paths are appended with no separator.
     */
    public static final String API_SERVIE_URL = "https://weather-api.example/api/v2/";

    /**
     * 主页天气数据
     */

    public static String getHomeWeatherDataUrl() {
        // Goes through getApiService rather than the constant, so changing that one method moves
        // every endpoint below.
        return getApiService() + "weatherapi/getfixedindex";
    }

    /**
     * 首页空气详细
     */
    public static String getAirDetailsDataUrl() {
        return getApiService() + "weatherapi/getairindex";
    }

    /**
     * 空气监测站
     */
    public static String getAirStationDataUrl() {
        return getApiService() + "weatherapi/getairstations";
    }

    /**
     * 空气排行
     */
    public static String getAirRankDataUrl() {
        return getApiService() + "weatherapi/getairrank";
    }

    /**
     * 首页指定天气数据
     */
    public static String getWeatherDataUrl() {
        return getApiService() + "weatherapi/getweatherlive";
    }

    /**
     * 联系方式
     */
    public static String getContactDataUrl() {
        return getApiService() + "weatherapi/getcontact";
    }

    /**
     * 城市列表
     */
    public static String getCityListDataUrl() {
        return getApiService() + "weatherapi/citylist";
    }

    /**
     * 15日天气
     */
    public static String get15DayWeatherDataUrl() {
        return getApiService() + "weatherapi/getweatherfuture";
    }

    /**
     * 2小时雨情
     *
     * @return url
     */
    public static String get2HourlyRainsDataUrl() {
        return getApiService() + "weatherapi/getrainfallforecast";
    }

    /**
     * 获取服务端接口地址
     *
     * @return 链接
     */
    public static String getApiService() {
        return API_SERVIE_URL;
    }


    /**
     * 日历地址
     */
    public static final String TQ_CALENDAR_API = "http://v0.yiketianqi.com/life/rili?appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET&date=";
    /**
     * 实时天气地址
     */
    public static final String TQ_REAL_TIME_API = "https://v0.yiketianqi.com/api";
    /**
     * 多日天气地址
     */
    public static final String TQ_MANY_DAYS_API = "https://v0.yiketianqi.com/api";

}
