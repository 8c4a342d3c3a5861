/*
 * Shows short system-styled toasts.
 */
package com.yx.tqyj.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * 系统样式的提示
     */
    public static void showSystemToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showSystemToast: a short toast with the system look.
     */
    public static void showShortToast(Context context, String message) {
        showSystemToast(context, message);
    }
}
