package com.yx.tqyj.activities;

/**
 * 弹窗样式页面的基础类：没有标题栏，子类自己 setContentView；resume/pause 照样报给 MobclickManager
 */
public class BaseActivitySimple extends BaseActivity {
}
