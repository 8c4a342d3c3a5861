package com.yx.tqyj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.yx.tqyj.R;
import com.yx.tqyj.TestNet;
import com.yx.tqyj.activities.AirDetailsActivity;
import com.yx.tqyj.activities.MainActivity;
import com.yx.tqyj.activities.WeatherDetManagerActivityTest;
import com.yx.tqyj.adapter.ViewPageFragmentAdapter;
import com.yx.tqyj.bean.JiangYuBean;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.http.HttpApiManager;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class AirFragmentTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View page, int id) {
        return page.findViewById(id);
    }

    /** Waits for the page's current AQI, its 5 days and its hours (or the 24-hour refusal). */
    private static View answered(View page, int hours) {
        // With hours 0 the wait also needs the "location参数错误" line under the "json" tag, so an
        // empty hour list passes only once the refusal was logged, not just because the hours have
        // not arrived yet.
        assertTrue(TestNet.waitFor(() -> text(page, R.id.tv_air).length() > 0 && list(page, R.id.rv_5_day).getAdapter().getItemCount() == 5
                && list(page, R.id.rv_24_hours).getAdapter().getItemCount() == hours
                && (hours > 0 || ShadowLog.getLogsForTag("json").stream().anyMatch(l -> l.msg.contains("location参数错误")))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the lists' next layout
        return page;
    }

    /** The stand-in server's own answer, asked directly. */
    private static <T> T fetch(String url, Class<T> type) throws Exception {
        // try-with-resources closes the response and releases its connection.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new Gson().fromJson(response.body().string(), type);
        }
    }

    /** The page shows the city's current AQI and level, its next 24 hours and its next 5 days. */
    private static void assertShowsAirOf(View page, String city, String lonLat) throws Exception {
        ManyWeatherDataBean week = WeatherDetManagerActivityTest.week(city, 0);
        WeatherDataBean answer = fetch("https://v0.yiketianqi.com/api?version=v6&city=" + URLEncoder.encode(city, StandardCharsets.UTF_8), WeatherDataBean.class);
        // The hourly API takes "lon,lat" while the app stores "lat:lon", so callers pass the
        // swapped form: "39.90:116.41" becomes "116.41,39.90".
        JiangYuBean hourly = fetch(HttpApiManager.get2HourlyRainsDataUrl() + "?location=" + lonLat, JiangYuBean.class);
        String air = text(page, R.id.tv_air);
        assertEquals(answer.getAir(), air);
        // The expected level comes from the same setAirStation on a scratch TextView, so the level
        // table is not copied into this test.
        TextView level = new TextView(page.getContext());
        WeatherManager.setAirStation(level, air);
        assertEquals(level.getText().toString(), text(page, R.id.tv_air_state));
        assertEquals(answer.getAir_tips(), text(page, R.id.tv_air_tips));

        RecyclerView hours = list(page, R.id.rv_24_hours);
        assertEquals(24, hours.getAdapter().getItemCount());
        // findViewByPosition finds only rows already laid out, which is why answered idles the
        // looper first.
        View now = hours.getLayoutManager().findViewByPosition(0);
        assertEquals("现在", text(now, R.id.tv_time));
        assertEquals(air, text(now, R.id.tv_air));
        View next = hours.getLayoutManager().findViewByPosition(1);
        // Rows after the first show a two-digit hour followed by 时, e.g. "08时".
        assertTrue(text(next, R.id.tv_time).matches("\\d\\d时"));
        // Row 1 shows index 1 of the hourly AQI list; row 0 shows the current AQI instead.
        assertEquals(hourly.getResult().getHourly().getAqi().get(1).getValue(), text(next, R.id.tv_air));

        RecyclerView.LayoutManager days = list(page, R.id.rv_5_day).getLayoutManager();
        assertEquals(5, days.getItemCount());
        // The first two days carry fixed labels and the third its weekday from the week data.
        assertEquals("今天 明天 " + week.getData().get(2).getWeek(), text(days.findViewByPosition(0), R.id.tv_date) + " "
                + text(days.findViewByPosition(1), R.id.tv_date) + " " + text(days.findViewByPosition(2), R.id.tv_date));
        assertEquals(week.getData().get(1).getAir(), text(days.findViewByPosition(1), R.id.tv_air));
        assertEquals(3, list(page, R.id.rv_health).getAdapter().getItemCount());
    }

    @Test
    public void airTabShowsTheDefaultCity() throws Exception {
        TestNet.startServer();
        // The air tab reads the default city and its coordinates from preferences, so both must be
        // stored before MainActivity is built.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "default_city_name", "北京");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "longitude_latitude", "39.90:116.41");
        // destroyed at the end, so its home stops taking later tests' city events
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = home.get();
        // Clicking the air button must move the pager to page 1.
        activity.findViewById(R.id.rb_air).performClick();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        View page = answered(((ViewPageFragmentAdapter) pager.getAdapter()).getItem(1).getView(), 24);
        assertEquals("北京", text(page, R.id.tv_city));
        assertShowsAirOf(page, "北京", "116.41,39.90");
        home.destroy();
    }

    /**
     * longitude_latitude is passed as "lat:lng"; hours is how many hourly rows the wait expects.
     */
    private static View airDetails(String city, String street, String latLng, int hours) {
        TestNet.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirDetailsActivity.class)
                .putExtra("city_name", city).putExtra("Street", street).putExtra("longitude_latitude", latLng);
        AirDetailsActivity activity = Robolectric.buildActivity(AirDetailsActivity.class, intent).setup().visible().get();
        return answered(activity.findViewById(R.id.fl_fragment), hours);
    }

    @Test
    public void airDetailsShowsTheCityOfItsExtras() throws Exception {
        View page = airDetails("广州", "天河路", "23.13:113.26", 24);
        assertEquals("广州 天河路", text(page, R.id.tv_city));
        assertShowsAirOf(page, "广州", "113.26,23.13");
    }

    @Test
    public void aRefusedLocationLeavesOnlyTheHoursEmpty() {
        // A longitude of 999 gets the hourly request refused, while the current AQI and the five
        // days still load.
        View page = airDetails("深圳", null, "22.54:999", 0);
        assertEquals(0, list(page, R.id.rv_24_hours).getAdapter().getItemCount());
        assertEquals(5, list(page, R.id.rv_5_day).getAdapter().getItemCount());
        assertTrue(text(page, R.id.tv_air).length() > 0);
    }

    @Test
    public void aqiLevelsChangeJustAboveEachBound() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        String[] levels = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
        // Each bound still belongs to the lower level and bound + 1 to the next: 100 gives 良, 101
        // gives 轻度污染.
        int[] bounds = {50, 100, 150, 200, 300};
        for (int i = 0; i < bounds.length; i++) {
            WeatherManager.setAirStation(tv, bounds[i] + "");
            assertEquals(levels[i], tv.getText().toString());
            // Evaluated left to right, so the ints are added before the string: 50 gives "51", not
            // "501".
            WeatherManager.setAirStation(tv, bounds[i] + 1 + "");
            assertEquals(levels[i + 1], tv.getText().toString());
        }
    }
}
