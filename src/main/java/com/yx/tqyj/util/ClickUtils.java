/*
 * Throttles clicks with one static timestamp shared by every caller in the process.
 */
package com.yx.tqyj.util;

public class ClickUtils {
    // 两次点击的最短间隔
    private static final int MIN_DELAY_TIME = 500;
    // 还没有点击时，第一次点击总是有效
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * 距上次点击不少于 500ms 时返回 true，太快的点击返回 false
     */
    public static boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        boolean flag = curClickTime - lastClickTime >= MIN_DELAY_TIME;
        // The time is updated even for rejected clicks, so taps that keep coming under 500ms apart
        // are all rejected.
        lastClickTime = curClickTime;
        return flag;
    }
}
