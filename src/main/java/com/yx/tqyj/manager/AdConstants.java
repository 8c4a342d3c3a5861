/*
 * Holds the app's fixed ad settings (on/off flags, a media ID, slot IDs, feed count and list
 * interval) plus two countdown counters kept in shared preferences through SPUtils under the keys
 * OPEN_AD3 and OPEN_GRAM2. Both counters start at 2 when the key is absent. Each save call lowers
 * its counter by one. isOpenGram turns true once OPEN_GRAM2 drops below 1, which is after two
 * saveOpenGram calls from a fresh install.
 */
package com.yx.tqyj.manager;

import android.content.Context;

import com.yx.tqyj.util.SPUtils;

public class AdConstants {

    //参数初始化
    public static final boolean isOpenAd = true; //广告开关
    public static final boolean isOpenGram = false; //关闭流量
    public static final String MEDIA_ID = "155197361";  //穿山甲ID
    public static final int ITEMS_COUNT = 15;  //列表广告间隔

    //开屏
    public static final String SPLASH_ID = "191591509503";

    //信息流
    public static final int AD_COUNT =  5; //信息流数量
    public static final String FEED_NATIVE_ID = "132649490396"; //原生信息流
    /**
     * Three template feed slot IDs; the banner array below also holds three.
     */
    public static final String[] FEED_EXPRESS_ID = {"186617101138","128892302292","184935856959"}; //模板信息流

    public static final String[] BANNER_ID = {"176702988599","167254975571","134947771124"}; //轮播图

    public static final String FULLSCREEN_ID = "180137065971"; //全屏视频
    public static final String INTERSTITIAL_ID = "131659759523"; //插屏视频
    public static final String REWARD_VIDEO_ID = "174668882862";//奖励视频
    public static final String DRAW_ID = "171222047591";//沉浸式广告

    /**
     * Returns 2 when OPEN_AD3 has never been written.
     */
    public static int getOpenAd(Context context) {
        return SPUtils.getInt(context,"OPEN_AD3",2);
    }

    /**
     * 广告剩余次数减一
     */
    public static void saveOpenAd(Context context) {
        int num = 2;
        try {
            // Same countdown as saveOpenGram but on key OPEN_AD3.
            num = getOpenAd(context);
            // If the read or write throws, the exception is ignored and the call returns normally.
            SPUtils.putInt(context,"OPEN_AD3",num - 1);
        } catch (Exception ignored) { }
    }



    public static int getOpenGram(Context context) {
        return SPUtils.getInt(context,"OPEN_GRAM2",2);
    }

    public static boolean isOpen(Context context) {
        return true;
    }
    /***
     * 查看开启流量
     */
    public static boolean isOpenGram(Context context) {
        // Example: 2 gives false, after one save 1 gives false, after a second save 0 gives true.
        // The counter is not clamped, so later saves go negative and this stays true.
        if (getOpenGram(context) < 1) {
            return true;
        }else {
            return false;
        }
    }

    /***
     * 流量广告剩余次数减一
     */
    public static void saveOpenGram(Context context) {
        int num = 2;
        try {
            // Each call reads the counter and writes back one less.
            num = getOpenGram(context);
            SPUtils.putInt(context,"OPEN_GRAM2",num - 1);
        } catch (Exception ignored) {

        }
    }
}
