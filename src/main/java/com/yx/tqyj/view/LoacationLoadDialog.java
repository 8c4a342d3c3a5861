/*
 * A loading dialog that the user cannot cancel. It shows an animated image and a title. The
 * animation starts when the dialog is built, stops on dismiss and restarts on each show. Callers
 * change the text through setTitle(String) and close the dialog themselves.
 */
package com.yx.tqyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.tqyj.R;

public class LoacationLoadDialog extends Dialog {
    ImageView iv_loading;
    TextView tv_title;
    public LoacationLoadDialog(Context context) {
        super(context);
        initDialog();
    }


    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_loacation_load);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        iv_loading = window.findViewById(R.id.iv_loading);
        tv_title = window.findViewById(R.id.tv_title);

        Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.loacation_anim);
        // A linear interpolator keeps the animation at a constant speed with no easing.
        anim.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(anim);
        // The animation is stopped on dismiss so it does not keep running after the dialog closes,
        // and starts again when the dialog is shown again.
        setOnDismissListener(dialog -> iv_loading.clearAnimation());
        setOnShowListener(dialog -> iv_loading.startAnimation(anim));
    }

    /**
     * This overloads Dialog's setTitle for String arguments and sets the layout's text view, not
     * the window title. A null title keeps the current text.
     */
    public void setTitle(String title){
        if (title != null) {
            tv_title.setText(title);
        }
    }
}
