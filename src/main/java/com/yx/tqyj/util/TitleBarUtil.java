/*
 * Sets the status bar look for an Activity through ImmersionBar builder chains, choosing by API
 * level. Dark status bar text is only applied on M and newer, where the platform supports it.
 * KITKAT through L mostly fall back to an opaque colorGray333 bar and ignore the caller's colour.
 * Every method casts the Context to Activity, so a non-Activity context throws ClassCastException.
 * getStatusBarHeight reads the system status bar height with a 40dp fallback, and
 * setStatusBarViewHeight uses it to size a spacer view.
 */
package com.yx.tqyj.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.yx.tqyj.R;

import java.lang.reflect.Field;

/**
 * Status bar helpers built on ImmersionBar.
 */
public class TitleBarUtil {

    /**
     * Replaces the view's layout params with LinearLayout params, so the view is expected to sit
     * in a LinearLayout. Below M the view is left unchanged.
     */
    public static void setStatusBarViewHeight(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
            view.setLayoutParams(layoutParams);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight;
        try {
            // Gets the resource id of the internal status_bar_height dimension by reflection, then
            // resolves it to pixels through the app's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection or resource failure falls back to a fixed 40dp converted to pixels.
            return DisplayUtils.dip2px(context, 40.0F);
        }
        if (statusBarHeight == -1) {
            return DisplayUtils.dip2px(context, 40.0F);
        } else {
            return statusBarHeight;
        }
    }


    /**
     * Told apart from the next overload only by argument order. Here KITKAT through L still get a
     * bar, coloured colorGray333, with the caller's colour and font flag ignored.
     */
    public static void setStatusBar(Context context, boolean statusBarDarkFont, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true)
                    .statusBarColor(statusBarColor).statusBarDarkFont(statusBarDarkFont).init();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true)
                    .statusBarColor(R.color.colorGray333).init();
        }
    }

    /**
     * Unlike the overload above, this does nothing at all below M.
     */
    public static void setStatusBar(Context context, int statusBarColor, boolean statusBarDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context).statusBarColor(statusBarColor)
                    .fitsSystemWindows(true).statusBarDarkFont(statusBarDarkFont, 0.0f).init();
        }
    }

    /**
     * Sets only the colour, leaving the text colour at ImmersionBar's default.
     */
    public static void setStatusBar(Context context, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true)
                    .statusBarColor(statusBarColor).init();
        }
    }

    /**
     * Uses the app theme colour.
     */
    public static void setStatusBar(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true)
                    .statusBarColor(R.color.color_theme).init();
        }
    }

    /**
     * Keyboard handling is enabled with the same argument on both branches. Below M the text is
     * forced light and the colour is fixed to colorGray333.
     */
    public static void setKeyboardEnableStatusBar(Context context, int statusBarColor, boolean statusBarDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context).statusBarColor(statusBarColor)
                    .statusBarDarkFont(statusBarDarkFont)
                    .keyboardEnable(true, 36).init();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context)
                    .statusBarColor(R.color.colorGray333)
                    .keyboardEnable(true, 36)
                    .statusBarDarkFont(false).init();
        }
    }

    /**
     * On M and newer, content draws under a transparent bar, and setTitleBar adjusts the given
     * view so it clears the bar. Every older version, with no KITKAT check, gets the opaque gray
     * bar, and the view is not touched.
     */
    public static void setTransparencyStatusBar(Context context, View view, int statusBarColor, boolean statusBarDarkFont) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏，不写默认透明色
            ImmersionBar.with((Activity) context).statusBarDarkFont(statusBarDarkFont).statusBarColor(statusBarColor)
                    .transparentStatusBar()
                    .fitsSystemWindows(false).init();

            ImmersionBar.setTitleBar((Activity) context, view);

        } else {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true)
                    .statusBarColor(R.color.colorGray333).init();
        }
    }

    /**
     * Same transparent layout as above, but no view is adjusted for the bar height, so the
     * caller's layout must leave room for it.
     */
    public static void setTransparencyStatusBar(Context context, boolean statusBarDarkFont) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏，不写默认透明色
            ImmersionBar.with((Activity) context).statusBarDarkFont(statusBarDarkFont)
                    .transparentStatusBar()
                    .fitsSystemWindows(false).init();
        } else {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true)
                    .statusBarColor(R.color.colorGray333).init();
        }
    }


    /**
     * Below M, init is called with no options, so only ImmersionBar's defaults apply.
     */
    public static void setStatusTextColor(Context context, boolean statusBarDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context).statusBarDarkFont(statusBarDarkFont).init();
        } else {
            ImmersionBar.with((Activity) context).init();
        }
    }


    /**
     * Lets the caller choose fitsSystemWindows on M and newer; older versions always fit system
     * windows.
     */
    public static void setTransparencyStatusBar(Context context, boolean statusBarDarkFont, boolean isFitsSystemWindows) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏，不写默认透明色
            ImmersionBar.with((Activity) context).statusBarDarkFont(statusBarDarkFont)
                    .transparentStatusBar()
                    .fitsSystemWindows(isFitsSystemWindows).init();
        } else {
            ImmersionBar.with((Activity) context).fitsSystemWindows(true)
                    .statusBarColor(R.color.colorGray333).init();
        }
    }

    /**
     * Despite the name, transparentStatusBar is not called; content draws under a bar of the given
     * colour with light text, and nothing happens below M.
     */
    public static void setTransparencyStatusBar(Context context, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with((Activity) context)
                    .fitsSystemWindows(false)
                    .statusBarColor(color)
                    .statusBarDarkFont(false).init();
        }
    }

    /**
     * Releases the ImmersionBar state for this Activity on KITKAT and newer.
     */
    public static void closeTransparencyStatusBar(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ImmersionBar.with((Activity) context).destroy();
        }
    }
}
