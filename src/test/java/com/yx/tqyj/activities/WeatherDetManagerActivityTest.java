/*
 * Checks the multi-day weather detail screen with real data from the local weather server. week
 * asks the weather manager for a city's seven days and waits on the main looper until the callback
 * delivers them. It then marks one day as selected, and open passes that data to the activity as
 * an extra. The tests compare each tab's labels and highlight, the pager page and the page's views
 * against the fetched days. They also check that the highlight and the pager follow a tapped tab.
 */
package com.yx.tqyj.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yx.tqyj.R;
import com.yx.tqyj.TestNet;
import com.yx.tqyj.adapter.ViewPageFragmentAdapter;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.http.HttpRequestListener;
import com.yx.tqyj.manager.WeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetManagerActivityTest {

    /** The seven days of a city from the stand-in server, the day selected. */
    public static ManyWeatherDataBean week(String city, int selected) {
        // The weather manager's request goes to this server.
        TestNet.startServer();
        // A one-element array lets the anonymous listener hand its result back to this method.
        final ManyWeatherDataBean[] week = new ManyWeatherDataBean[1];
        WeatherManager.getManyDaysWeather(RuntimeEnvironment.getApplication(), city, new HttpRequestListener() {
            public void onSuccess(Object o) { week[0] = (ManyWeatherDataBean) o; }
            public void onError(String e) { }
        });
        // waitFor idles the main looper, where the callback runs, and gives up after 10 s, which
        // fails the assert.
        assertTrue(TestNet.waitFor(() -> week[0] != null));
        // Tells the activity which day's tab and page to open on.
        week[0].setSelectedPosition(selected);
        return week[0];
    }

    private WeatherDetManagerActivity open(ManyWeatherDataBean bean) {
        // The whole data object travels as the "BEAN_DATA" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherDetManagerActivity.class).putExtra("BEAN_DATA", bean);
        return Robolectric.buildActivity(WeatherDetManagerActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void openedOnTheThirdDayShowsItsWeekdayTabAndWeather() {
        ManyWeatherDataBean bean = week("北京", 2);
        // The street is appended to the city name after a space in the title, so the header reads
        // "北京 长安街".
        bean.setStreet("长安街");
        ManyWeatherDataBean day = bean.getData().get(2);
        WeatherDetManagerActivity activity = open(bean);

        assertEquals("北京 长安街", text(activity.getWindow().getDecorView(), R.id.tv_title_text));
        TabLayout tabs = activity.findViewById(R.id.tab_view);
        // One tab per day, seven in all.
        assertEquals(7, tabs.getTabCount());
        View tab = tabs.getTabAt(2).getCustomView();
        // The weekday label is shortened, so "星期三" is shown as "周三".
        assertEquals(day.getWeek().replace("星期", "周"), text(tab, R.id.tv_week));
        // Dropping the first five characters removes the year and its dash, and the remaining
        // dashes become slashes, so "MM-dd" shows as "MM/dd".
        assertEquals(day.getDate().substring(5).replace("-", "/"), text(tab, R.id.tv_date));
        // The opened day's tab carries the highlight background.
        assertNotNull(tab.findViewById(R.id.ll_tab).getBackground());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        // The fragment's view exists because setup laid out the selected page.
        View page = ((ViewPageFragmentAdapter) pager.getAdapter()).getItem(2).getView();
        // The range shows tem2 first, then tem1, with a degree sign.
        assertEquals(day.getTem2() + "~" + day.getTem1() + "°", text(page, R.id.tv_tem));
        assertEquals(day.getWea(), text(page, R.id.tv_wea));
        assertEquals("日出 " + day.getSunrise() + "    日落 " + day.getSunset(), text(page, R.id.tv_sun));
        // The page lists 24 hourly entries.
        assertEquals(24, ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv_hours)).getAdapter().getItemCount());
    }

    @Test
    public void todayAndTomorrowAreNamedAndTheHighlightFollowsTheTappedTab() {
        WeatherDetManagerActivity activity = open(week("上海", 0));
        TabLayout tabs = activity.findViewById(R.id.tab_view);
        // The first two tabs show "今天" and "明天" instead of a weekday.
        assertEquals("今天", text(tabs.getTabAt(0).getCustomView(), R.id.tv_week));
        assertEquals("明天", text(tabs.getTabAt(1).getCustomView(), R.id.tv_week));
        assertNotNull(tabs.getTabAt(0).getCustomView().findViewById(R.id.ll_tab).getBackground());

        tabs.getTabAt(1).select();
        // Runs the work the tab selection posted, such as moving the highlight and the pager.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(tabs.getTabAt(0).getCustomView().findViewById(R.id.ll_tab).getBackground());
        assertNotNull(tabs.getTabAt(1).getCustomView().findViewById(R.id.ll_tab).getBackground());
        // The pager follows the tapped tab to page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
