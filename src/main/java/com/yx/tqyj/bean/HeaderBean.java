/*
 * Header row of the indexed city list. The index tag serves as both its sort key and its IndexBar
 * letter, while the sticky title shows suspensionTitle instead. cityList holds the city names
 * listed under the header.
 */
package com.yx.tqyj.bean;

import java.util.List;

/**
 * 城市列表的头部（定位城市、热门城市）
 */
public class HeaderBean extends BaseIndexPinyinBean {
    private List<String> cityList;
    private String suspensionTitle;

    public HeaderBean(List<String> cityList, String suspensionTitle, String indexTag) {
        this.cityList = cityList;
        this.suspensionTitle = suspensionTitle;
        setBaseIndexTag(indexTag);
        // Using the tag as pinyin lets the header sort by its tag like any other row.
        setBaseIndexPinyin(indexTag);
    }

    @Override
    public String getTarget() {
        return getBaseIndexTag();
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTitle;
    }

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }
}
