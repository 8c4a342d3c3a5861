package com.yx.tqyj.bean;

/**
 * 城市的天气已更新，城市管理页重新读取
 */
public class CityManagerUpdateEvent {
}
