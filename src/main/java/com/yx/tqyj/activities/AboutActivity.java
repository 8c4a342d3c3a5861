/*
 * Shows the about screen: it fills the version label from SystemCallUtils.getVersionName and
 * closes when the back icon is tapped.
 */
package com.yx.tqyj.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yx.tqyj.R;
import com.yx.tqyj.util.SystemCallUtils;

/**
 * 关于：应用名称和当前版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_version_name)).setText("版本号：" + SystemCallUtils.getVersionName(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this screen, with no result set, so the user returns to the screen
                // that opened it.
                finish();
            }
        });
    }
}
