/*
 * Shows a dialog-styled screen whose title, detail text and optional button label come from the
 * launching intent, and returns RESULT_OK to the caller when the confirm button is pressed.
 * Outside touches and the back key are both ignored, so that button is the only way to close it.
 */
package com.yx.tqyj.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yx.tqyj.R;

public class MyDialogActivitySingle extends BaseActivitySimple {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog_single);
        setFinishOnTouchOutside(false);
        // The dialog spans the screen width and sizes to its text.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        Button sureBtn = (Button) findViewById(R.id.dialog_sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so it is delivered to the caller's
                // onActivityResult.
                setResult(RESULT_OK);
                finish();
            }
        });
        Intent intent = getIntent();
        // The title is read from the "city" extra.
        String title = intent.getStringExtra("city");
        String detail = intent.getStringExtra("detail");
        String sureText = intent.getStringExtra("sure_text");
        TextView titleTv = (TextView) findViewById(R.id.dialog_title);
        TextView detailTv = (TextView) findViewById(R.id.dialog_detail);
        titleTv.setText(title);
        detailTv.setText(detail);
        // Without a "sure_text" extra the button keeps the label defined in the layout.
        if (null != sureText) {
            sureBtn.setText(sureText);
        }
    }

    /**
     * The empty body swallows the back key, so a caller never gets a cancel result from it.
     */
    @Override
    public void onBackPressed() {
    }
}
