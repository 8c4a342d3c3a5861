package com.yx.tqyj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yx.tqyj.R;
import com.yx.tqyj.TestNet;
import com.yx.tqyj.activities.AirDetailsActivity;
import com.yx.tqyj.activities.MainActivity;
import com.yx.tqyj.activities.WeatherDetManagerActivity;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.bean.WeatherManagerEvent;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class WeatherManagerFragmentTest {

    /**
     * Set by startHome; every test must start the home because closeHome destroys it
     * unconditionally.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void startServer() {
        TestNet.startServer();
        // the default city a launch stores before the home opens (the air tab reads it)
        SPUtils.putString(RuntimeEnvironment.getApplication(), "default_city_name", "北京");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "longitude_latitude", "39.9:116.4");
    }

    @After
    public void closeHome() {
        home.destroy();
        // mCityManageList is static, so clearing it stops one test's cities from leaking into the
        // next.
        WeatherManagerFragment.mCityManageList = null;
    }

    private MainActivity startHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    /**
     * Saves at once, so the city is in the database before the home is built or an add event is
     * posted. Every city gets the same coordinates as the preferences.
     */
    public static CityManage city(String name, String location, String street) {
        CityManage cityManage = new CityManage();
        cityManage.setCityName(name);
        cityManage.setShowCityName(name);
        cityManage.setLocation(location);
        cityManage.setStreet(street);
        cityManage.setLocationLatLng("39.9:116.4");
        WeatherDBOperate.getInstance().saveCityManage(cityManage);
        return cityManage;
    }

    /** The stand-in server's own answer, asked directly. */
    private static <T> T fetch(String version, String city, Class<T> type) throws Exception {
        // The city name is URL-encoded as UTF-8. Version v6 gives the current weather and v1 gives
        // the days.
        String url = "https://v0.yiketianqi.com/api?version=" + version + "&city=" + URLEncoder.encode(city, StandardCharsets.UTF_8);
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new Gson().fromJson(response.body().string(), type);
        }
    }

    /** A city's page: the adapter tags each page fragment "f" + the city's id. */
    private static View page(MainActivity activity, CityManage city) {
        // Null until the pager has created that city's page, which the waits in loadedHome rely
        // on.
        Fragment page = activity.weatherManagerFragment.getChildFragmentManager().findFragmentByTag("f" + city.getId());
        return page == null ? null : page.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View page, int id) {
        return page.findViewById(id);
    }

    private MainActivity loadedHome(CityManage... cities) {
        MainActivity activity = startHome();
        assertTrue(TestNet.waitFor(() -> {
            for (CityManage city : cities) {
                View page = page(activity, city);
                // A page counts as loaded only once both its temperature and its life-index rows
                // are filled.
                if (page == null || text(page, R.id.tv_tem).isEmpty() || list(page, R.id.rv_life_index).getChildCount() == 0) {
                    return false;
                }
            }
            return true;
        }));
        return activity;
    }

    @Test
    public void eachManagedCityShowsItsOwnWeatherAndAlarmOnItsPage() throws Exception {
        CityManage beijing = city("北京", "isLocation", "长安街");
        CityManage shanghai = city("上海", "noLocation", null);
        MainActivity activity = loadedHome(beijing, shanghai);
        // The isLocation city becomes the location city.
        assertEquals("北京", WeatherManagerFragment.mLocationCityName);
        for (CityManage city : new CityManage[]{beijing, shanghai}) {
            WeatherDataBean now = fetch("v6", city.getCityName(), WeatherDataBean.class);
            ManyWeatherDataBean days = fetch("v1", city.getCityName(), ManyWeatherDataBean.class);
            View page = page(activity, city);
            // The street follows the name after a space; with a null street only the name shows.
            assertEquals(city == beijing ? "北京 长安街" : "上海", text(page, R.id.tv_city));
            assertTrue(text(page, R.id.tv_wea).endsWith(now.getTem1() + "/" + now.getTem2() + "°"));
            RecyclerView daysList = list(page, R.id.rv_many_days);
            assertEquals(7, daysList.getChildCount());
            ManyWeatherDataBean lastDay = days.getData().get(6);
            assertEquals(lastDay.getTem1() + "/" + lastDay.getTem2() + "°", text(daysList.getChildAt(6), R.id.tv_tem));
            // Both counts in one string, so a failure shows both: 24 hourly items and 6 life-index
            // rows.
            assertEquals("24 6", list(page, R.id.rv_24_hours).getAdapter().getItemCount() + " " + list(page, R.id.rv_life_index).getChildCount());
            // A successful load also writes the current temperatures and icon back to the stored
            // row.
            CityManage stored = LitePal.where("cityName = ?", city.getCityName()).find(CityManage.class).get(0);
            assertEquals(now.getTem1() + "/" + now.getTem2() + " " + now.getWea_img(),
                    stored.getTempHigh() + "/" + stored.getTempLow() + " " + stored.getWeatherImage());
        }
        assertEquals(View.GONE, page(activity, beijing).findViewById(R.id.tv_alarm).getVisibility());
        WeatherDataBean.AlarmBean alarm = fetch("v6", "上海", WeatherDataBean.class).getAlarm();
        TextView tvAlarm = page(activity, shanghai).findViewById(R.id.tv_alarm);
        // The alarm label is the type, then the level, then 预警; tapping it opens a dialog with the
        // full content.
        assertEquals(alarm.getAlarm_type() + alarm.getAlarm_level() + "预警", tvAlarm.getText().toString());
        tvAlarm.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(alarm.getAlarm_content(), text(dialog.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void tapsOpenTheDayDetailsTheIndexDialogAndTheAirDetails() throws Exception {
        CityManage beijing = city("北京", "isLocation", "长安街");
        MainActivity activity = loadedHome(beijing);
        View page = page(activity, beijing);
        // Day row 2 opens the details with position 2 selected and all seven days passed.
        list(page, R.id.rv_many_days).getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherDetManagerActivity.class.getName(), intent.getComponent().getClassName());
        ManyWeatherDataBean bean = (ManyWeatherDataBean) intent.getSerializableExtra("BEAN_DATA");
        assertEquals("2 7 北京 长安街", bean.getSelectedPosition() + " " + bean.getData().size() + " " + bean.getCity() + " " + bean.getStreet());
        ViewGroup curve = list(page, R.id.rv_curve).getChildAt(0).findViewById(R.id.zw_view);
        // The curve's children map one to one to days, so child 4 selects day 4.
        curve.getChildAt(4).performClick();
        bean = (ManyWeatherDataBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("BEAN_DATA");
        assertEquals(4, bean.getSelectedPosition());

        list(page, R.id.rv_life_index).getChildAt(3).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Life-index row 3 is 穿衣指数, and its dialog shows the city with its street.
        assertEquals("穿衣指数 北京 长安街", text(dialog, R.id.tv_lifeindex) + " " + text(dialog, R.id.tv_location));

        page.findViewById(R.id.ll_air).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AirDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The air block passes the city, the street and the stored "lat:lng" to
        // AirDetailsActivity.
        assertEquals("北京 长安街 39.9:116.4", intent.getStringExtra("city_name") + " " + intent.getStringExtra("Street")
                + " " + intent.getStringExtra("longitude_latitude"));
    }

    @Test
    public void anAddedCityGetsAPageAndDeletedCitiesLoseTheirs() {
        CityManage beijing = city("北京", "noLocation", null);
        MainActivity activity = loadedHome(beijing);
        CityManage guangzhou = city("广州", "noLocation", null);
        // Guangzhou was saved after the home loaded, so it gets a page only through this add
        // event.
        EventBus.getDefault().post(new WeatherManagerEvent());
        assertTrue(TestNet.waitFor(() -> page(activity, guangzhou) != null && !text(page(activity, guangzhou), R.id.tv_tem).isEmpty()));
        assertEquals("广州", text(page(activity, guangzhou), R.id.tv_city));
        assertEquals(2, WeatherManagerFragment.mCityManageList.size());

        // The row is deleted first. The delete event then names the removed cities by their list
        // position, here 0 for Beijing.
        WeatherDBOperate.getInstance().deleteCityManage(beijing);
        WeatherManagerEvent deleted = new WeatherManagerEvent();
        deleted.setAdd(false);
        SparseArray<String> names = new SparseArray<>();
        names.put(0, "北京");
        deleted.setCityNameList(names);
        EventBus.getDefault().post(deleted);
        // Runs the queued page removal before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page(activity, beijing));
        assertEquals("广州", text(page(activity, guangzhou), R.id.tv_city));
        assertEquals("广州", WeatherManagerFragment.mCityManageList.get(0).getCityName());
    }

    @Test
    public void aRecreatedHomeRebuildsEachCitysPage() {
        CityManage shanghai = city("上海", "noLocation", null);
        loadedHome(shanghai);
        home.recreate(); // as on a rotation: the system rebuilds the fragments it had
        assertTrue(TestNet.waitFor(() -> !text(restoredPage(shanghai), R.id.tv_tem).isEmpty()));
        assertEquals("上海", text(restoredPage(shanghai), R.id.tv_city));
    }

    private View restoredPage(CityManage city) {
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeatherManagerFragment) {
                // Looks up pages through the rebuilt fragment manager, since the old activity's
                // fragments are gone after recreate.
                return fragment.getChildFragmentManager().findFragmentByTag("f" + city.getId()).getView();
            }
        }
        return null;
    }

    @Test
    public void errorAnswersKeepThePageAndShowTheRequestLayersMessage() {
        // a district name as the device reports it, which the weather API does not know
        CityManage district = city("海淀区", "noLocation", null);
        MainActivity activity = startHome();
        // An error answer shows the request layer's message as a toast. The page keeps its name
        // but no temperature, and the stored row is not updated.
        assertTrue(TestNet.waitFor(() -> "城市不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("海淀区", text(page(activity, district), R.id.tv_city));
        assertEquals("", text(page(activity, district), R.id.tv_tem));
        assertNull(WeatherDBOperate.getInstance().loadCityManages().get(0).getTempHigh());
        // The server fails every request while its data file is missing.
        System.setProperty("weather.server.data", "target/no-such-weather.json");
        try {
            CityManage kunming = city("昆明", "noLocation", null);
            EventBus.getDefault().post(new WeatherManagerEvent());
            // A failing server gives the network message, yet the new city still gets a page, just
            // without days.
            assertTrue(TestNet.waitFor(() -> "网络异常，请检查网络设置".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("昆明", text(page(activity, kunming), R.id.tv_city));
            assertEquals(0, list(page(activity, kunming), R.id.rv_many_days).getChildCount());
        } finally {
            // Cleared in finally so later tests get the data file back even if an assertion fails.
            System.clearProperty("weather.server.data");
        }
    }
}
