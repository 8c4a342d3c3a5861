// A small stand-in written for this app: a banner ad type of an ad SDK that never fills (the app
// only declares a field of it).
package com.miui.zeus.mimo.sdk;

public class BannerAd {
}
