/*
 * Wraps the TTAdSdk ad SDK in static helpers. init configures the SDK, and each load method builds
 * an AdSlot, asks a new TTAdNative for ads and reacts in SDK callbacks. init has to run before any
 * load call, since every loader goes through TTAdSdk.getAdManager(). Banner and feed ads are
 * express views: they are rendered after load and attached to caller-supplied FrameLayouts only in
 * onRenderSuccess. Reward videos are shown as soon as they load and report close, error and
 * verified reward through the nested RewardAdInteractionListener. Nothing is kept between calls;
 * each call's containers and listener live only in its own callbacks.
 */
package com.yx.tqyj.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class CsjAdManager {
    private static final String TAG = "CsjAdManager";

    //全局初始化
    public static void init(Context context) {
        // Sets up the SDK for the process from the given Context; the loaders below depend on this
        // having run first. Multi-process support is switched off in this config.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("天气预警")
                .titleBarTheme(1)
                .allowShowNotify(true)//是否允许sdk展示通知栏提示
                .debug(false)//测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build());
    }

    /**
     * Requests one splash ad with a 1080 by 1920 accepted image size. The loaded ad or a failure
     * goes only to the caller's listener, and the last argument, 3000, is the timeout handed to
     * the SDK.
     */
    public static void loadSplash(Context context, View view, TTAdNative.SplashAdListener listener) {
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(new AdSlot.Builder()
                .setCodeId("887545995")
                .setImageAcceptedSize(1080, 1920)
                .build(), listener, 3000); //设置超时时间
    }

    /**
     * Loads one banner express ad whose accepted width is DisplayUtils.px2dip of the screen width,
     * with a height of 75. The container is only touched from the callbacks, so it can stay in
     * whatever state it had until the SDK answers.
     */
    public static void loadBanner(Context context, final FrameLayout mExpressContainer) {
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(context);
        // Logs the container size at call time; before the container has been laid out, Android
        // reports this as 0:0.
        Log.e("ExpressView", "render onError: 我进来了" + mExpressContainer.getWidth() + ":" + mExpressContainer.getHeight());

        ttan.loadBannerExpressAd(new AdSlot.Builder()
                        .setCodeId("946534879")
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context)), 75)
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e("ExpressView", "render onError:");
                        // On a load failure the container is emptied and set to GONE, so a failed
                        // banner leaves no blank space.
                        mExpressContainer.removeAllViews();
                        mExpressContainer.setVisibility(View.GONE);
                    }

                    @SuppressLint("LongLogTag")
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result returns without touching the container, which
                        // keeps its earlier views and visibility.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Only the first ad is used, which matches setAdCount(1) in the slot.
                        TTNativeExpressAd mTTBannerViewAd = ads.get(0);
                        // 30 * 1000 gives 30000 as the slide interval for the banner's rotation.
                        mTTBannerViewAd.setSlideIntervalTime(30 * 1000);
                        mTTBannerViewAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.e("ExpressView", "render onAdShow:");
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // A render failure is only logged, so the container keeps whatever
                                // it showed before.
                                Log.e("ExpressView", "render fail:" + msg);
                            }

                            @SuppressLint({"DefaultLocale", "LongLogTag"})
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                Log.e("ExpressView", "render onRenderSuccess:");
                                // The container is shown and cleared before the new view is added,
                                // so a reload replaces the old banner instead of stacking a second
                                // one.
                                mExpressContainer.setVisibility(View.VISIBLE);
                                mExpressContainer.removeAllViews();
                                mExpressContainer.addView(view);
                            }
                        });
                        // Nothing reaches the container until render() finishes and
                        // onRenderSuccess fires.
                        mTTBannerViewAd.render();
                    }
                });
    }

    /**
     * Requests up to two feed express ads for the code id passed in, and puts each rendered ad
     * into the first empty container of flAd1 and then flAd2. flAd2 may be null, and then only
     * flAd1 is filled. The accepted width is the screen width minus expandWidth run through
     * dip2px, converted back with px2dip, and the height passed is 0.
     */
    public static void loadFeed(Activity context, String id, int expandWidth, final FrameLayout flAd1, final FrameLayout flAd2) {
        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(context);
        Log.e("loadFeed", "render onError: 我进来了");

        ttan.loadNativeExpressAd(new AdSlot.Builder()
                        .setCodeId(id)
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setExpressViewAcceptedSize(DisplayUtils.px2dip(context, DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, expandWidth)), 0)
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load failure is only logged; the containers stay as they were.
                        Log.e("loadFeed", "render onError:" + message);
                    }

                    @SuppressLint({"DefaultLocale", "LongLogTag"})
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        Log.e("loadFeed", "render onNativeExpressAdLoad:");
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        Log.e("loadFeed", "render onFeedAdLoad:" + ads.size());
                        // Each ad gets its own listener and render call, so the order in which
                        // renders succeed decides which container gets which ad.
                        for (final TTNativeExpressAd ad : ads) {
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                                @Override
                                public void onAdClicked(View view, int type) {
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                }

                                @SuppressLint("LongLogTag")
                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // Slots are chosen by being empty, not by ad index. The first
                                    // successful render takes flAd1 and the second takes flAd2 if
                                    // it was given. Any further render, or one that arrives while
                                    // both already hold a view from an earlier call, is dropped.
                                    if (flAd1.getChildCount() == 0) {
                                        //返回view的宽高 单位 dp
                                        flAd1.addView(view);
                                        // The view is added directly in the callback; only the
                                        // visibility change is posted through the Activity's
                                        // runOnUiThread.
                                        context.runOnUiThread(()->flAd1.setVisibility(View.VISIBLE));
                                    } else if (flAd2 != null && flAd2.getChildCount() == 0) {
                                        //返回view的宽高 单位 dp
                                        flAd2.addView(view);
                                        context.runOnUiThread(()->flAd2.setVisibility(View.VISIBLE));
                                    }
                                }
                            });
                            ad.render();
                        }
                    }
                });
    }

    /**
     * Callback the caller implements for reward videos. The first play and the play-again
     * listeners both forward into these same three methods, so the caller sees the same calls
     * whether they come from the first play or a replay.
     */
    public interface RewardAdInteractionListener{
        void onAdClose();
        void onRewardVerify();
        void onVideoError();
    }

    //加载视频
    public static void loadReward(Context context, RewardAdInteractionListener listener) {
        // Loads and immediately shows a reward video. The context must be an Activity, because it
        // is cast to Activity when the ad loads, and a plain Context would throw
        // ClassCastException there. The listener may be null, since every forward checks it first.
        TTAdSdk.getAdManager().createAdNative(context)
                .loadRewardVideoAd(new AdSlot.Builder()
                                .setCodeId("946535003") //广告id
                                .setRewardName("保存次数") //奖励的名称
                                .setRewardAmount(1)  //奖励的数量
                                .setExpressViewAcceptedSize(500, 500)
                                .setUserID("tag123")//用户id,必传参数
                                .setMediaExtra("media_extra") //附加参数，可选
                                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                                .build(),
                        new TTAdNative.RewardVideoAdListener() {
                            @SuppressLint("LongLogTag")
                            @Override
                            public void onError(int code, String message) {
                                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                                // A load failure is reported through onVideoError, the same method
                                // used for playback errors, so the caller receives both kinds of
                                // error the same way.
                                if (listener != null) listener.onVideoError();
                            }

                            @SuppressLint("LongLogTag")
                            @Override
                            public void onRewardVideoCached() {
                                // Caching is only logged; showing the ad does not wait for this
                                // callback.
                                Log.e(TAG, "Callback --> onRewardVideoCached");
                            }

                            @SuppressLint("LongLogTag")
                            @Override
                            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                                // The ad is shown right after it loads. This cast is the reason
                                // callers must pass an Activity.
                                ad.showRewardVideoAd((Activity)context);
                                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                    @Override
                                    public void onAdShow() {
                                        Log.d(TAG, "Callback --> rewardVideoAd show");
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                                    }

                                    @Override
                                    public void onAdClose() {
                                        Log.d(TAG, "Callback --> rewardVideoAd close");
                                        // Closing the ad is forwarded whether or not a reward was
                                        // verified, so the caller has to track the reward itself.
                                        if (listener != null) listener.onAdClose();
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                                    }

                                    @Override
                                    public void onVideoError() {
                                        Log.e(TAG, "Callback --> rewardVideoAd error");
                                        if (listener != null) listener.onVideoError();
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                        // Only a verified reward is forwarded, and the amount and
                                        // name are not passed on. With setRewardAmount(1), each
                                        // verified play stands for one unit of the reward named in
                                        // the slot.
                                        if (listener != null && rewardVerify) listener.onRewardVerify();
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                                    }
                                });
                                // A replay reports to the same caller listener in the same way as
                                // the first play, including close, error and verified reward.
                                ad.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                    @Override
                                    public void onAdShow() {
                                        Log.d(TAG, "Callback --> rewardPlayAgain show");
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {
                                        Log.d(TAG, "Callback --> rewardPlayAgain bar click");
                                    }

                                    @Override
                                    public void onAdClose() {
                                        Log.d(TAG, "Callback --> rewardPlayAgain close");
                                        if (listener != null) listener.onAdClose();
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        Log.d(TAG, "Callback --> rewardPlayAgain complete");
                                    }

                                    @Override
                                    public void onVideoError() {
                                        Log.e(TAG, "Callback --> rewardPlayAgain error");
                                        if (listener != null) listener.onVideoError();
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                        if (listener != null && rewardVerify) listener.onRewardVerify();
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        Log.e(TAG, "Callback --> rewardPlayAgain has onSkippedVideo");
                                    }
                                });
                            }
                        });
    }

}
