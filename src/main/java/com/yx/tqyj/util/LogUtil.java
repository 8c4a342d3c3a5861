package com.yx.tqyj.util;

public class LogUtil {

    public static final String TAG = "TQYT";

    /**
     * @param tag 当前类名
     * @param msg 错误消息
     */
    public static void e(String tag, String msg) {
    }

    /**
     * @param msg msg
     */
    public static void e(String msg) {
    }

    /**
     * @param tag 当前类名
     * @param msg 调试消息
     */
    public static void d(String tag, String msg) {
    }

    /**
     * @param tag 当前类名
     * @param msg 调试消息
     */
    public static void i(String tag, String msg) {
    }

    /**
     * @param tag 当前类名
     * @param msg 调试消息
     */
    public static void v(String tag, String msg) {
    }

    /**
     * @param tag 当前类名
     * @param msg 调试消息
     */
    public static void w(String tag, String msg) {
    }

    /**
     * @param msg 需要打印的消息
     */
    public static void prinlf(String msg) {
    }
}
