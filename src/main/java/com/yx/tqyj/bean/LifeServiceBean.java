/*
 * Grid entry for one life-service item: a drawable id and a title, set only through the
 * constructor.
 */
package com.yx.tqyj.bean;

/**
 * 一项生活服务：图标、标题
 */
public class LifeServiceBean {
    private int icon;
    private String title;

    public LifeServiceBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
