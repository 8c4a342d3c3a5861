/*
 * Wraps Umeng analytics behind static calls. init sets up the SDK with an app key, the given
 * channel and the phone device type, and turns on multi-process event reporting. The other methods
 * forward session, page, event and location calls to MobclickAgent. Every call runs only when
 * isDebug is false.
 */
package com.yx.tqyj.manager;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MobclickManager {

    /**
     * Not assigned anywhere in this class, so it keeps Java's default of false and all calls are
     * forwarded.
     */
    private static boolean isDebug;

    public static void init(Application context, String channel) {
        if (!isDebug) {
            UMConfigure.init(context,"YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setProcessEvent(true);//支持多进程打点
        }
    }

    /**
     * @desc:统计APP时长
     **/
    public static void onResume(Context context) {
        if (!isDebug) {
            MobclickAgent.onResume(context);
        }
    }

    /**
     * Pair each onResume with this call so the SDK can measure time spent in the app.
     */
    public static void onPause(Context context) {
        if (!isDebug) {
            MobclickAgent.onPause(context);
        }
    }

    /**
     * 事件统计
     * @param context
     * @param eventId
     */
    public static void onEvent(Context context, String eventId) {
        if (!isDebug) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /**
     * Match with onPageStart using the same name.
     */
    public static void onPageEnd(String name) {
        if (!isDebug) {
            MobclickAgent.onPageEnd(name);
        }
    }

    public static void onPageStart(String name) {
        if (!isDebug) {
            MobclickAgent.onPageStart(name);
        }
    }

    public static void setLocation(double latitude,double longitude) {
        if (!isDebug) {
            MobclickAgent.setLocation(latitude, longitude);
        }
    }

}
