/*
 * Parsed almanac reply that exposes the day's yi and ji texts, with getters only.
 */
package com.yx.tqyj.bean;

/**
 * 黄历接口的返回：当天的宜、忌
 */
public class CalendarBean {
    private String yi;
    private String ji;

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }
}
