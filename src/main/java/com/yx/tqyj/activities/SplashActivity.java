/*
 * Startup screen that gates entry to the app. A first launch shows a privacy dialog; confirming
 * it, or any later launch, goes to requestPermission, which either asks for the permission set or
 * loads a splash ad. Loading the ad also starts a 3-second countdown, and the first of ad error,
 * ad timeout, skip, ad time-over, countdown finish or a resume after a pause to call
 * startMainActivity opens LocationActivity or MainActivity and finishes. The flags isStart and
 * isDownStart keep those competing callbacks from navigating twice or the timer from overriding a
 * shown ad.
 */
package com.yx.tqyj.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.yx.tqyj.R;
import com.yx.tqyj.util.CsjAdManager;
import com.yx.tqyj.util.LogUtil;
import com.yx.tqyj.util.SPUtils;
import com.yx.tqyj.util.TitleBarUtil;
import com.yx.tqyj.view.PrivacyDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private FrameLayout mSplashContainer;
    private TextView tvSkip;
    private boolean mAdRequested = false; //ad request already started
    /**
     * Read from "one_show_weather" and never changed afterwards, so it stays true for the whole of
     * a first launch and onResume never skips ahead on that launch.
     */
    boolean isShow;

    /**
     * While true the countdown may navigate; it is cleared when the ad loads, is clicked or
     * navigation begins, after which the ad callbacks decide when to move on.
     */
    private boolean isDownStart = true;
    /**
     * One-shot guard: only the first startMainActivity call starts the next screen and finishes,
     * however many callbacks reach it.
     */
    private boolean isStart = true;
    private boolean isReturnHome = false;
    private boolean mIsHalfSize = false;
    private CountDownTimer countDownTimer;

    /**
     * Checked and requested as one group under request code 200; the whole array is passed to the
     * request when any entry is missing.
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //沉浸式
        TitleBarUtil.setTransparencyStatusBar(this, true);

        mSplashContainer = findViewById(R.id.splash_container);
        tvSkip = (TextView) findViewById(R.id.tv_skip);

        // Defaults to true so a fresh install shows the dialog; only confirming writes false, so
        // cancelling closes the app and the dialog appears again next launch.
        isShow = SPUtils.getBoolean(SplashActivity.this, "one_show_weather", true);
        if (isShow) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnPrivacyClick(new PrivacyDialog.OnPrivacyClick() {
                @Override
                public void onCancelClick() {
                    SplashActivity.this.finish();
                }

                @Override
                public void onConfirmClick() {
                    requestPermission();
                    SPUtils.putBoolean(SplashActivity.this, "one_show_weather", false);
                }
            });
            privacyDialog.show();
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        // The request happens only while a permission is missing and "one_start_weather" is still
        // true; once startMainActivity has written false, later launches go straight to the ad
        // even if permissions were refused.
        if (!EasyPermissions.hasPermissions(this, needPermissions)
                && SPUtils.getBoolean(this, "one_start_weather", true)) {
            EasyPermissions.requestPermissions(this,
                    "应用需要您授权当前权限,获取天气数据！",
                    200, needPermissions);
        } else {
            LogUtil.e("requestPermission");
            loadSplashAd();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the result to onPermissionsGranted and
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("onPermissionsGranted");
        // The mAdRequested check here backs up the one inside loadSplashAd, since grant and retry
        // paths can both reach it.
        if (!mAdRequested) {
            loadSplashAd();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Re-enters requestPermission, which asks again while a permission is still missing on a
        // first run; a partial grant may already have started the ad through onPermissionsGranted.
        requestPermission();
    }

    private void startMainActivity() {
        isDownStart = false;
        if (isStart) {
            isStart = false;
            // Recording the first navigation stops requestPermission from asking on later
            // launches.
            SPUtils.putBoolean(this, "one_start_weather", false);
            // 首次进入显示选择城市页面
            if (TextUtils.isEmpty(SPUtils.getString(this,"default_city_name",""))){
                startActivity(new Intent(SplashActivity.this,LocationActivity.class));
            }else {
                startActivity(new Intent(SplashActivity.this,MainActivity.class));
            }
            finish();
        }
    }

    private void countDownTimer() {
        // 3000 ms total with 1000 ms ticks that do nothing; onFinish navigates only if isDownStart
        // is still true, that is, no ad has loaded or been clicked within those 3 s.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isDownStart) {
                    startMainActivity();
                }
            }
        }.start();
    }

    private void loadSplashAd() {
        //如果正在请求广告中，不再请求
        if (mAdRequested) {
            return;
        }
        //标志置为true，避免3s倒计时间隔请求广告
        mAdRequested = true;
        // Starting the timer before the request means a slow or silent ad response still leads on
        // after about 3 s.
        countDownTimer();
        CsjAdManager.loadSplash(this, mSplashContainer, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(code + "---" + message);
                startMainActivity();
            }

            @Override
            public void onTimeout() {
                startMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without navigating and leaves isDownStart true, so the
                // countdown moves on after 3 s.
                if (ad == null) {
                    return;
                }
                // From here the timer no longer navigates, so each branch below either attaches
                // the ad view or calls startMainActivity itself.
                isDownStart = false;
                //获取SplashView
                View view = ad.getSplashView();
                if (mIsHalfSize) {
                    if (view != null && !isFinishing()) {
                        if (mSplashContainer != null) {
                            mSplashContainer.setVisibility(View.GONE);
                        }
                        mSplashContainer.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        mSplashContainer.addView(view);
                    } else {
                        startMainActivity();
                    }
                } else {
                    // If the view cannot be attached there is no other way forward, hence the
                    // direct navigation.
                    if (view == null || mSplashContainer == null || isFinishing()) {
                        startMainActivity();
                    } else {
                        mSplashContainer.setVisibility(View.VISIBLE);
                        mSplashContainer.removeAllViews();
                        mSplashContainer.addView(view);
                    }
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        isDownStart = false;
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        startMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        startMainActivity();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        //Splash界面不能返回
    }

    /**
     * Any earlier pause, not only going to the background, sets isReturnHome; if no privacy dialog
     * was due on this launch, resuming goes straight on, and the isStart guard makes a repeat call
     * harmless.
     */
    @Override
    protected void onResume() {
        //从后台回到前台时直接进入主页
        if (isReturnHome && (!isShow)) {
            startMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isReturnHome = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isReturnHome = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("isReturnHome", "onDestroy");
        // Cancelling keeps onFinish from firing after destroy and starting an activity from a
        // finished splash.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
