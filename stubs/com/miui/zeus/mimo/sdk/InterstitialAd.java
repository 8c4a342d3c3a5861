// A small stand-in written for this app: an interstitial ad type of an ad SDK that never fills
// (the app only declares a field of it).
package com.miui.zeus.mimo.sdk;

public class InterstitialAd {
}
