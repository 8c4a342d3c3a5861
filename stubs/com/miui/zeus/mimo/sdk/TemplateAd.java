// A small stand-in written for this app: a template ad of an ad SDK with no network that never
// fills. A load answers, posted on the main thread, with onAdLoadFailed.
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class TemplateAd {

    private static final int NO_FILL = 204;

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface TemplateAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMessage);
    }

    public void load(String adId, TemplateAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(NO_FILL, "no ad to fill " + adId));
    }

    /** No ad was loaded, so there is nothing to render. */
    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        listener.onAdRenderFailed(NO_FILL, "no ad loaded");
    }

    /** Nothing was loaded, so nothing to release. */
    public void destroy() {
    }
}
