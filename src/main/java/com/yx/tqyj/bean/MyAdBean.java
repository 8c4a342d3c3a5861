package com.yx.tqyj.bean;

import java.util.List;

/**
 * 公告列表
 */
public class MyAdBean {
    private List<PostersBean> posters;

    public List<PostersBean> getPosters() {
        return posters;
    }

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
