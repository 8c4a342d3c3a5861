/*
 * Shows an alert dialog over a transparent window background, with a title, body text and two
 * buttons, and blocks the back key and outside taps. The constructor sets the content view and
 * button handlers, so setData, setBtnLifeindex and setCancel can fill in text at any time
 * afterwards. The life-index button only closes the dialog. The cancel button, once setCancel has
 * given it a non-empty label, finishes the host activity and ends the process.
 */
package com.yx.tqyj.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.yx.tqyj.R;

public class WeatherWarningDialog extends Dialog {

    private TextView tv_title;
    private AlignTextView tv_content;
    private Button btnLifeindex;
    private TextView btnCancel;
    private Context context;
    private String cancel;

    public WeatherWarningDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_weather_warning);
        // The back key and outside touches cannot close the dialog, so the two buttons are the
        // only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_content = (AlignTextView) window.findViewById(R.id.tv_content);
        btnLifeindex = (Button) window.findViewById(R.id.btn_lifeindex);
        btnCancel = (TextView) window.findViewById(R.id.btn_cancel);
        btnLifeindex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no cancel label is set, taps do nothing. Otherwise, the context passed to the
                // constructor must be an Activity for the cast below to succeed.
                if (TextUtils.isEmpty(cancel)) {
                    return;
                }
                ((Activity) context).finish();
                // Terminates the whole process after the activity is finished.
                System.exit(0);
            }
        });
    }

    /**
     * Null arguments leave the current text unchanged.
     */
    public void setData(String title, String content) {
        if (title != null) {
            tv_title.setText(title);
        }
        if (content != null) {
            tv_content.setText(content);
        }
    }

    public void setBtnLifeindex(String title) {
        btnLifeindex.setText(title);
    }

    /**
     * Stores the label that enables the exit action and makes the button visible.
     */
    public void setCancel(String title) {
        this.cancel = title;
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(title);
    }
}
