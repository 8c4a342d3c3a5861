/*
 * One city parsed from JSON; getTarget gives cityEn to the indexing code as the pinyin source.
 * Only selectedCity and isAdd can change after parsing; all other fields, lat and lon included,
 * are read-only strings.
 */
package com.yx.tqyj.bean;

/**
 * assets/city.json 中的一个城市，id 为9位的天气城市代码（0-5位省，5-7位市，7-9位区县）
 */
public class CityBean extends BaseIndexPinyinBean {
    private String id;
    private String cityEn;
    private String cityZh;
    private String provinceEn;
    private String provinceZh;
    private String leaderEn;
    private String leaderZh;
    /**
     * Coordinates stay in the string form they were parsed from and are not converted to numbers.
     */
    private String lat;
    private String lon;
    /**
     * true 为省一级，false 为地级市一级
     */
    private boolean selectedCity;
    /**
     * 已添加到城市管理
     */
    private boolean isAdd;

    /**
     * 城市的英文名就是它的拼音
     */
    @Override
    public String getTarget() {
        return cityEn;
    }

    public String getId() {
        return id;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getCityZh() {
        return cityZh;
    }

    public String getProvinceEn() {
        return provinceEn;
    }

    public String getProvinceZh() {
        return provinceZh;
    }

    public String getLeaderEn() {
        return leaderEn;
    }

    public String getLeaderZh() {
        return leaderZh;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public boolean isSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(boolean selectedCity) {
        this.selectedCity = selectedCity;
    }

    /**
     * isAdd flags a city already in the saved list, so the picker can mark it instead of adding it
     * twice.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
