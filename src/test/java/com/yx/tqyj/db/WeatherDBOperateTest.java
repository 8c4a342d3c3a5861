package com.yx.tqyj.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.yx.tqyj.bean.CityBean;
import com.yx.tqyj.bean.CityManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WeatherDBOperateTest {

    /**
     * Builds an unsaved city whose shown name is the name plus "区", so the tests can tell the
     * shown name from the stored city name.
     */
    private static CityManage city(String name, String location) {
        CityManage cityManage = new CityManage();
        cityManage.setShowCityName(name + "区");
        cityManage.setCityName(name);
        cityManage.setLocation(location);
        return cityManage;
    }

    @Test
    public void managedCitiesAreSavedFoundUpdatedAndDeleted() {
        WeatherDBOperate db = WeatherDBOperate.getInstance();
        CityManage guangzhou = city("广州", "noLocation");
        assertTrue(db.saveCityManage(guangzhou));
        CityManage haidian = city("海淀", "isLocation");
        db.saveCityManage(haidian);

        // searchCityManage returns how many rows carry that city name, and 0 for a name never
        // saved.
        assertEquals(1, db.searchCityManage("广州"));
        assertEquals(0, db.searchCityManage("深圳"));
        ArrayList<CityManage> located = db.queryLocationCityManager("isLocation");
        assertEquals(1, located.size());
        assertEquals("海淀区", located.get(0).getShowCityName());
        // The id read back matches the one on the saved object, so saving sets the id on the
        // caller's own instance.
        assertEquals(haidian.getId(), located.get(0).getId());

        guangzhou.setTempHigh("16");
        guangzhou.setWeatherImage("yun");
        db.updateCityManage(guangzhou);
        // Only the updated row changes; every other row keeps a null high temperature.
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
        // After deleting Guangzhou only Haidian remains, so the count of all rows is 1.
        assertEquals(1, db.queryCityManage());
    }

    @Test
    public void theCityListIsReadFromCityJson() {
        for (CityBean c : WeatherDBOperate.getInstance().getCityBeans(RuntimeEnvironment.getApplication())) {
            if (c.getCityZh().equals("番禺")) {
                // Joins the eight fields with spaces so one assertion checks all of them in order.
                assertEquals("101280102 panyu 广东 guangdong 广州 guangzhou 22.94 113.38", String.join(" ", c.getId(), c.getCityEn(),
                        c.getProvinceZh(), c.getProvinceEn(), c.getLeaderZh(), c.getLeaderEn(), c.getLat(), c.getLon()));
                return;
            }
        }
        // Reached only when no entry named 番禺 is in the list.
        fail();
    }
}
