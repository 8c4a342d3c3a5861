/*
 * Confirmation screen in dialog form that takes its title from the "city" extra and its message
 * from "detail". Optional button labels replace the layout's text. Confirm returns RESULT_OK with
 * the launching intent as data. Cancel finishes with no result set, so the caller gets
 * RESULT_CANCELED.
 */
package com.yx.tqyj.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yx.tqyj.R;

/**
 * 提示弹窗
 */
public class MyDialogActivity extends BaseActivitySimple implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Taps outside the window do not close it; the setter only exists from API 11, hence
            // the version check.
            setFinishOnTouchOutside(false);
        }
        // Full screen width, with the height fitted to the dialog content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
        Button sure_btn = (Button) findViewById(R.id.sure_btn);
        cancel_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra("city");
        String detail = intent.getStringExtra("detail");
        String cancel_text = intent.getStringExtra("cancel_text");
        String sure_text = intent.getStringExtra("sure_text");
        TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
        TextView dialog_detail = (TextView) findViewById(R.id.dialog_detail);
        dialog_title.setText(title);
        dialog_detail.setText(detail);
        // A null label keeps the button text from the layout.
        if (null != cancel_text) {
            cancel_btn.setText(cancel_text);
        }
        if (null != sure_text) {
            sure_btn.setText(sure_text);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Without setResult the caller receives RESULT_CANCELED, the same as for a back
                // press.
                finish();
                break;
            case R.id.sure_btn:
                // Passing back the launching intent returns the caller's own extras, such as
                // "city", as the result data.
                setResult(RESULT_OK, getIntent());
                finish();
                break;

            default:
                break;
        }
    }
}
