/*
 * Checks the location screen with the geocoder shadow in place. When a fix is simulated, the
 * activity must store the located city both as a database record and in preferences, then open the
 * main screen and finish. When there is no fix, it must show a failure and choose its next screen
 * by whether a default city name is already stored.
 */
package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import com.yx.tqyj.R;
import com.yx.tqyj.TestGeocoder;
import com.yx.tqyj.activities.city.AddCityActivity;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class LocationActivityTest {

    /**
     * Each test gets a fresh application, so preferences and the database start empty.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aFixSavesTheLocatedCityAndOpensTheMainScreen() {
        // Set before the activity is built, because the location lookup happens during setup.
        TestGeocoder.setFix(context, 39.96, 116.3, "北京市", "北京市", "海淀区", "中关村大街");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();

        // The success text is set by the time setup returns, so the fix is handled synchronously
        // during creation.
        assertEquals("定位成功", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        List<CityManage> cities = WeatherDBOperate.getInstance().loadCityManages();
        // Exactly one record shows that one fix saves a single located city.
        assertEquals(1, cities.size());
        CityManage city = cities.get(0);
        // "isLocation" marks the record as the located city, not one the user added.
        assertEquals("isLocation", city.getLocation());
        // The expected short names drop the administrative suffix: "海淀区" becomes "海淀" and "北京市"
        // becomes "北京".
        assertEquals("海淀", city.getCityName());
        assertEquals("海淀区", city.getShowCityName());
        assertEquals("北京", city.getProvinces());
        assertEquals("中关村大街", city.getStreet());
        // Latitude first, then longitude, joined by a colon.
        assertEquals("39.96:116.3", city.getLocationLatLng());

        // The preferences must hold the same names and coordinates as the database record.
        assertEquals("海淀", SPUtils.getString(context, "default_city_name"));
        assertEquals("海淀区", SPUtils.getString(context, "default_city"));
        assertEquals("北京", SPUtils.getString(context, "default_provinces"));
        assertEquals("39.96:116.3", SPUtils.getString(context, "longitude_latitude"));
        assertEquals("中关村大街", SPUtils.getString(context, "Street"));
        assertEquals("海淀区", SPUtils.getString(context, "area"));
    }

    @Test
    public void noFixAsksForACityOrOpensTheMainScreenWhenADefaultCityIsStored() {
        // No fix is simulated in this test's application, so locating fails.
        LocationActivity first = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("定位失败", ((TextView) first.findViewById(R.id.tv_location)).getText().toString());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
        // The "location" extra tells the add-city screen it was opened after a failed location.
        assertEquals("isLocation", next.getStringExtra("location"));
        assertTrue(first.isFinishing());

        // Once a default city is stored, a failed location leads to the main screen instead of the
        // add-city screen.
        SPUtils.putString(context, "default_city_name", "北京");
        LocationActivity later = Robolectric.buildActivity(LocationActivity.class).setup().get();
        assertEquals("定位失败", ((TextView) later.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
        // The failed location must write no city records.
        assertTrue(WeatherDBOperate.getInstance().loadCityManages().isEmpty());
    }
}
