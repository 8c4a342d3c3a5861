/*
 * Holds notice entries; PostersBean carries one notice's title and url, with getters only.
 */
package com.yx.tqyj.bean;

/**
 * 公告列表
 */
public class MyAdBean {
    public static class PostersBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
