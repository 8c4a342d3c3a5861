// A small stand-in written for this app: an ad SDK with no network that never fills. Every load
// answers, posted on the main thread, with its listener's onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.BiConsumer;

public final class TTAdSdk {

    private static final int NO_FILL = 204;

    public interface TTAdManager {
        TTAdNative createAdNative(Context context);
    }

    private static final TTAdNative NO_FILL_AD_NATIVE = new TTAdNative() {
        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            noFill(adSlot, listener::onError);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            noFill(adSlot, listener::onError);
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            noFill(adSlot, listener::onError);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            noFill(adSlot, listener::onError);
        }
    };

    private TTAdSdk() {
    }

    /** Nothing to set up: there is no ad service. */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return context -> NO_FILL_AD_NATIVE;
    }

    private static void noFill(AdSlot adSlot, BiConsumer<Integer, String> onError) {
        new Handler(Looper.getMainLooper()).post(() -> onError.accept(NO_FILL, "no ad to fill " + adSlot.codeId));
    }
}
