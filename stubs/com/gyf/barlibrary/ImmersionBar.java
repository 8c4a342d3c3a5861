// A small stand-in for the ImmersionBar status-bar library, written for this app: collects the
// status-bar settings of one activity and applies them to its window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class ImmersionBar {
    private static final int FULLSCREEN = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    private final Activity activity;
    private Boolean fits;
    private Integer color;
    private boolean transparent;
    private Boolean darkFont;
    private Integer softInputMode;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    /** colorRes is a colour resource id. */
    public ImmersionBar statusBarColor(int colorRes) {
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** The alpha only matters where dark status-bar text is unsupported; the app calls this on API 23+. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        return statusBarDarkFont(darkFont);
    }

    /** keyboardMode is the window's soft-input mode, applied when enable is true. */
    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        softInputMode = enable ? keyboardMode : null;
        return this;
    }

    /** The content draws under a transparent status bar. */
    public ImmersionBar transparentStatusBar() {
        color = Color.TRANSPARENT;
        transparent = true;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            flags |= FULLSCREEN;
        } else if (color != null) {
            flags &= ~FULLSCREEN;
        }
        if (color != null) {
            window.setStatusBarColor(color);
        }
        if (darkFont != null) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (fits != null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(fits);
        }
        if (softInputMode != null) {
            window.setSoftInputMode(softInputMode);
        }
    }

    /** Nothing is kept per activity, so there is nothing to release. */
    public void destroy() {
    }

    /** Moves the view's content below the status bar: its top padding and a fixed height grow by the bar's height. */
    public static void setTitleBar(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
