/*
 * Row data for the health-advice list: a drawable id, a heading and the advice text, all set only
 * in the constructor.
 */
package com.yx.tqyj.bean;

/**
 * 一条健康建议：图标、标题、内容
 */
public class AirBean {
    private int icon;
    private String title;
    private String content;

    public AirBean(int icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
