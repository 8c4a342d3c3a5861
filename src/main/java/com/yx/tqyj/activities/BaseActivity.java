/*
 * Base activity that reports each resume and pause to MobclickManager, after the framework's own
 * callback; onDestroy adds nothing.
 */
package com.yx.tqyj.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.yx.tqyj.manager.MobclickManager;

/**
 * 基础类
 */
public class BaseActivity extends AppCompatActivity {
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickManager.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickManager.onPause(this);
	}

}
