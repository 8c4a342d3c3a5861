/*
 * Runs once per process before any screen opens. It sets up the LitePal database, the ad SDK,
 * analytics and crash reporting, in that order, each on the application context.
 */
package com.yx.tqyj;

import android.app.Application;

import com.tencent.bugly.Bugly;
import com.yx.tqyj.manager.MobclickManager;
import com.yx.tqyj.util.CsjAdManager;

import org.litepal.LitePal;

/**
 * 在任何页面之前初始化数据库、广告和统计
 */
public class WeatherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        CsjAdManager.init(this);
        MobclickManager.init(this, "umeng");
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }
}
