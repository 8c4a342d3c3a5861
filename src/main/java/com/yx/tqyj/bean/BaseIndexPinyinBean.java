/*
 * Base for rows of the indexed city list. Each row carries a pinyin sort key and an index letter,
 * both filled in through setters, and getTarget names the text they come from. Subclasses can
 * override getSuspensionTag to show something other than the index letter.
 */
package com.yx.tqyj.bean;

import java.io.Serializable;

/**
 * 索引列表的条目：按拼音排序，按索引字母分组（IndexBar 和悬停标题使用）
 */
public abstract class BaseIndexPinyinBean implements Serializable {
    /**
     * 排序用的拼音
     */
    private String baseIndexPinyin;
    /**
     * IndexBar 上的索引字母，如 "B"，头部条目为 "定"、"热"
     */
    private String baseIndexTag;

    /**
     * 拼音和索引字母的来源文字
     */
    public abstract String getTarget();

    /**
     * 悬停标题，默认就是索引字母
     */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
