/*
 * One life index from a day's index list, holding title, level and description as strings.
 * indexIcon and indexTitle are matched by position, so entry i of each array describes the same
 * index, and both arrays must keep the same length and order.
 */
package com.yx.tqyj.bean;

import com.yx.tqyj.R;

import java.io.Serializable;

/**
 * 一项生活指数（多日天气接口 index 的一项），图标和标题按接口的顺序排列
 */
public class WeatherLifeIndex implements Serializable {
    public static int[] indexIcon = {R.drawable.icon_index_uv, R.drawable.icon_index_sport, R.drawable.icon_index_sugar,
            R.drawable.icon_index_dress, R.drawable.icon_index_carwash, R.drawable.icon_index_air};
    public static String[] indexTitle = {"紫外线指数", "运动指数", "血糖指数", "穿衣指数", "洗车指数", "空气污染扩散指数"};

    private String title;
    private String level;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }
}
