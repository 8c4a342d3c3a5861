/*
 * Mutable drawing state for one hour column: the time, temperature, PM2.5, icon, and the rect and
 * point worked out for it on screen.
 */
package com.yx.tqyj.bean;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Today24HourView 中一个小时的格子
 */
public class HourItem {
    public Rect windyBoxRect;
    public String time;
    public double pm25;
    public int temperature;
    public Point tempPoint;
    // 天气图标，-1 为没有
    public int res = -1;
}
