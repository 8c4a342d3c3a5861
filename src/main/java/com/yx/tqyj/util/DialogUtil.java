/*
 * Helpers that set up a Dialog's window. setContentView inflates a layout against the window's
 * content frame so the root's XML layout params are kept, installs it, and then resets the window
 * to full width with wrapped height through adjustDialogLayout. Every helper calls
 * dialog.getWindow(), which must not be null. setGravity and setAutoShowIme only change window
 * attributes.
 */
package com.yx.tqyj.util;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogUtil {
    /**
     * 调整Dialog宽度铺满屏幕
     */
    public static void adjustDialogLayout(Dialog dialog, boolean isFullWidth, boolean isDimEnabled) {
        // The window spans the full width and wraps its content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static View setContentView(Dialog dialog, int layoutResId) {
        FrameLayout dialogContent = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        // Passing the content frame as parent with attachToRoot false gives the root real
        // LayoutParams from its XML, and these are handed to setContentView on the next line.
        View layout = dialog.getLayoutInflater().inflate(layoutResId, dialogContent, false);
        dialog.setContentView(layout, layout.getLayoutParams());
        // After the decor is installed, which sets a floating window back to wrap content.
        adjustDialogLayout(dialog, true, false);
        return layout;
    }

    public static void setGravity(Dialog dialog, @DialogGravity int gravity) {
        // The gravity is applied to the window, which places the whole dialog on the screen.
        dialog.getWindow().setGravity(gravity);
    }

    public static void setAutoShowIme(Dialog dialog) {
        Window window = dialog.getWindow();
        //Dialog内容加载完成后则显示输入法
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Dialog弹出位置注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogGravity {

    }
}
