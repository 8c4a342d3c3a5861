/*
 * Parsed article entry used as a multi-type list item; getItemType picks the row layout from how
 * many covers the article has.
 */
package com.yx.tqyj.bean.articles;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 一篇文章；一张封面为类型 0，多张为类型 1
 */
public class ArticleBean implements MultiItemEntity {
    private String id;
    private String title;
    private String seed;
    private String published_at;
    private String article_coin;
    private String view;
    private List<String> cover;

    @Override
    public int getItemType() {
        // Examples: a null cover list, an empty one or one with a single cover gives type 0; two
        // or more covers give type 1.
        return cover != null && cover.size() > 1 ? 1 : 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSeed() {
        return seed;
    }

    public String getPublished_at() {
        return published_at;
    }

    public String getArticle_coin() {
        return article_coin;
    }

    public String getView() {
        return view;
    }

    public List<String> getCover() {
        return cover;
    }
}
