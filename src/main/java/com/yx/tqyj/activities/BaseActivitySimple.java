/*
 * Base for dialog-styled screens: the title feature is dropped before super.onCreate, so it takes
 * effect before any subclass sets its content.
 */
package com.yx.tqyj.activities;

import android.os.Bundle;
import android.view.Window;

/**
 * 弹窗样式页面的基础类：没有标题栏，子类自己 setContentView；resume/pause 照样报给 MobclickManager
 */
public class BaseActivitySimple extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 弹窗主题默认把应用名显示成标题栏，这里去掉
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
