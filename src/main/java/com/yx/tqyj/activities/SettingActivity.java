/*
 * Settings screen that shows the app version from SystemCallUtils and wires each row in onCreate:
 * the agreement row opens PrivacyDialog.USER_AGREEMENT in ArticleBrowserActivity, the back button
 * finishes, the update row asks the Beta library for an upgrade check, the about row starts
 * AboutActivity, and the service row shows a customer service dialog. The only state kept across
 * clicks is that dialog.
 */
package com.yx.tqyj.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.bugly.beta.Beta;
import com.yx.tqyj.R;
import com.yx.tqyj.util.SystemCallUtils;
import com.yx.tqyj.util.TitleBarUtil;
import com.yx.tqyj.view.CustomerServiceDialog;
import com.yx.tqyj.view.PrivacyDialog;

public class SettingActivity extends AppCompatActivity {


    /**
     * Created on the first tap and kept for the activity's life, so later taps reuse the same
     * instance.
     */
    private CustomerServiceDialog customerServiceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        //当前版本号
        TextView verName = findViewById(R.id.tv_version_name);
        verName.setText("当前版本：" + SystemCallUtils.getVersionName(SettingActivity.this));
        //沉浸式
        TitleBarUtil.setTransparencyStatusBar(this, false);
        //查看服务协议与隐私政策
        findViewById(R.id.ll_user_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = PrivacyDialog.USER_AGREEMENT;
                ArticleBrowserActivity.openBrowserActicity(SettingActivity.this, url, "服务协议与隐私政策");
            }
        });
        //返回按钮
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //检查更新
        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check and any prompt it shows are handled inside the library; no result is
                // read back here.
                Beta.checkUpgrade();
            }
        });
        //关于
        findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
        //联系客服
        findViewById(R.id.customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerServiceDialog == null) {
                    customerServiceDialog = new CustomerServiceDialog(SettingActivity.this);
                }
                // Skipping show while the dialog is already visible keeps repeated taps from
                // calling show on an open dialog.
                if (!customerServiceDialog.isShowing()) {
                    customerServiceDialog.show();
                }
            }
        });
    }
}
