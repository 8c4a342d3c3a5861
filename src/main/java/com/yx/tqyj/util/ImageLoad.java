/*
 * Image helpers for weather visuals. One loadWeather overload sets a drawable resource directly on
 * an ImageView, and loadWeatherAnim plays a Lottie animation in a loop. getRequestOptions builds
 * Glide RequestOptions that use both memory and full disk caching and skip the transition
 * animation.
 */
package com.yx.tqyj.util;

import android.content.Context;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoad {

    /**
     * 加载图片
     */
    public static void loadWeather(final Context context, String key, ImageView iv) {

    }


    /**
     * 加载图片
     */
    public static void loadWeather(final Context context, String key, ImageView iv, ImageView ivAlpha) {

    }



    /**
     * 配置
     */
    private static RequestOptions getRequestOptions() {
        // Both the memory cache and the disk cache (ALL) are used; dontAnimate drops Glide's
        // fade-in.
        return new RequestOptions()
                .fitCenter()
                .centerCrop()
                .skipMemoryCache(false) //不跳过内存缓存
                .dontAnimate() //不做动画效果 防止不显示
                .diskCacheStrategy(DiskCacheStrategy.ALL);

    }

    /**
     * 加载图片
     */
    public static void loadWeather(final Context mContext, int res, ImageView iv) {
        // Sets the image synchronously, so it has to be called on the UI thread like any ImageView
        // change.
        iv.setImageResource(res);
    }

    /**
     * 加载图片
     */
    public static void loadWeatherAnim(LottieAnimationView lottieAnimationView, String val) {
        // The images folder is set before setAnimation, so the image assets the animation refers
        // to are looked up there when the asset named by val is loaded.
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setAnimation(val);
        // loop(true) makes the animation repeat after playAnimation starts it, until it is
        // stopped.
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
    }
}
