package com.yx.tqyj.bean.Event;

/**
 * 已添加城市，选择城市的页面关闭
 */
public class CityManagerEvent {
}
