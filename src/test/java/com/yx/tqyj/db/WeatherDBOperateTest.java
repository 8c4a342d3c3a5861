package com.yx.tqyj.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yx.tqyj.bean.CityBean;
import com.yx.tqyj.bean.CityManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WeatherDBOperateTest {

    private static CityManage city(String name, String location) {
        CityManage cityManage = new CityManage();
        cityManage.setShowCityName(name);
        cityManage.setCityName(name);
        cityManage.setLocation(location);
        return cityManage;
    }

    @Test
    public void managedCitiesAreSavedFoundUpdatedAndDeleted() {
        WeatherDBOperate db = WeatherDBOperate.getInstance();
        CityManage guangzhou = city("广州", "noLocation");
        assertTrue(db.saveCityManage(guangzhou));
        assertTrue(guangzhou.getId() > 0);
        CityManage haidian = city("海淀", "isLocation");
        db.saveCityManage(haidian);
        assertTrue(haidian.getId() != guangzhou.getId());

        assertEquals(1, db.searchCityManage("广州"));
        assertEquals(0, db.searchCityManage("深圳"));
        ArrayList<CityManage> located = db.queryLocationCityManager("isLocation");
        assertEquals(1, located.size());
        assertEquals("海淀", located.get(0).getShowCityName());
        assertEquals(haidian.getId(), located.get(0).getId());

        guangzhou.setTempHigh("16");
        guangzhou.setWeatherImage("yun");
        db.updateCityManage(guangzhou);
        for (CityManage stored : db.loadCityManages()) {
            if (stored.getId() == guangzhou.getId()) {
                assertEquals("16", stored.getTempHigh());
                assertEquals("yun", stored.getWeatherImage());
            } else {
                assertEquals(null, stored.getTempHigh());
            }
        }

        db.deleteCityManage(guangzhou);
        assertEquals(0, db.searchCityManage("广州"));
        assertEquals(1, db.queryCityManage());
    }

    @Test
    public void theCityListIsReadFromCityJson() {
        List<CityBean> cities = WeatherDBOperate.getInstance().getCityBeans(RuntimeEnvironment.getApplication());
        Map<String, CityBean> byName = new HashMap<>();
        for (CityBean city : cities) {
            byName.put(city.getCityZh(), city);
            assertEquals(9, city.getId().length());
            for (String field : new String[]{city.getCityEn(), city.getProvinceZh(), city.getProvinceEn(),
                    city.getLeaderZh(), city.getLeaderEn(), city.getLat(), city.getLon()}) {
                assertNotNull(city.getCityZh(), field);
            }
        }
        String[] ids = {"北京", "101010100", "海淀", "101010200", "朝阳", "101010300", "上海", "101020100",
                "广州", "101280101", "番禺", "101280102", "深圳", "101280601", "东莞", "101281601",
                "西安", "101110101", "昆明", "101290101", "长沙", "101250101", "成都", "101270101",
                "武汉", "101200101", "杭州", "101210101", "合肥", "101220101", "重庆", "101040100",
                "沈阳", "101070101", "济南", "101120101"};
        for (int i = 0; i < ids.length; i += 2) {
            assertEquals(ids[i], ids[i + 1], byName.get(ids[i]).getId());
        }
        assertEquals("广东", byName.get("番禺").getProvinceZh());
        assertEquals("广州", byName.get("番禺").getLeaderZh());
    }
}
