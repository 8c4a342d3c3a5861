/*
 * Tests CityManagerActivity with three seeded cities: 北京 in location mode with a street, followed
 * by 上海 and 广州. setUp registers the test on the default EventBus, so onWeatherManagerEvent
 * collects every WeatherManagerEvent posted. tearDown unregisters it and destroys the activity, so
 * each test must call open, which is where manager is set. The located city is shown in the
 * ll_location header and the others as rows of rv_city_list. Deletions, whether made in edit mode
 * or through a slid-open row, are checked both in the database and in the event posted when the
 * screen closes.
 */
package com.yx.tqyj.activities.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.tqyj.R;
import com.yx.tqyj.TestNet;
import com.yx.tqyj.activities.MainActivity;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.WeatherManagerEvent;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.fragment.WeatherManagerFragment;
import com.yx.tqyj.fragment.WeatherManagerFragmentTest;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.MyUtil;
import com.yx.tqyj.util.SPUtils;
import com.yx.tqyj.view.RvSlideLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityManagerActivityTest {
    private final List<WeatherManagerEvent> events = new ArrayList<>();
    private ActivityController<CityManagerActivity> manager;
    private CityManagerActivity activity;
    private RecyclerView rv;

    @Subscribe
    public void onWeatherManagerEvent(WeatherManagerEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        WeatherManagerFragmentTest.city("北京", "isLocation", "长安街");
        WeatherManagerFragmentTest.city("上海", "noLocation", null);
        WeatherManagerFragmentTest.city("广州", "noLocation", null);
        EventBus.getDefault().register(this);
    }

    private void open(Intent intent) {
        manager = Robolectric.buildActivity(CityManagerActivity.class, intent).setup();
        activity = manager.get();
        rv = activity.findViewById(R.id.rv_city_list);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        manager.destroy();
    }

    private View row(int i, int id) {
        // The looper is idled first so that the adapter has bound its rows before a child is read.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getChildAt(i).findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int icon(View root, int id) {
        // getCreatedFromResId returns the resource id the drawable came from, so icons compare as
        // plain ints.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private List<String> cities() {
        List<String> names = new ArrayList<>();
        for (CityManage c : WeatherDBOperate.getInstance().loadCityManages()) names.add(c.getCityName());
        return names;
    }

    private void touch(int action, float x, float y) {
        // Each event uses the current uptime as both its down time and its event time.
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void listsTheHomesCitiesAndTheHomeDropsOneDeletedInEditMode() {
        TestNet.startServer();
        // With a default city and coordinates set, the home screen fetches weather for every
        // stored city from the test server.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "default_city_name", "北京");
        SPUtils.putString(RuntimeEnvironment.getApplication(), "longitude_latitude", "39.9:116.4");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // The home stores each city's temperatures and weather code as its answers arrive.
            assertTrue(TestNet.waitFor(() -> {
                // A city's weather code is used as the sign that its answer has been stored; the
                // wait ends once every city has one.
                for (CityManage c : WeatherDBOperate.getInstance().loadCityManages()) if (c.getWeatherImage() == null) return false;
                return true;
            }));
            home.get().findViewById(R.id.tv_city_manager).performClick();
            open(shadowOf(home.get()).getNextStartedActivity());
            List<CityManage> stored = WeatherDBOperate.getInstance().loadCityManages();
            View header = activity.findViewById(R.id.ll_location);
            // The header shows the located city and its street, then the high/low temperature and
            // the icon that shown derives from the stored data.
            assertEquals("北京 长安街 " + shown(stored.get(0)), text(header, R.id.tv_city) + " " + text(header, R.id.tv_temperature)
                    + " " + icon(header, R.id.iv_weather));
            // Only the two non-located cities become rows, so row i matches stored city i + 1.
            assertEquals(2, rv.getChildCount());
            for (int i = 0; i < 2; i++) {
                View row = rv.getChildAt(i);
                assertEquals(stored.get(i + 1).getCityName() + " " + shown(stored.get(i + 1)),
                        text(row, R.id.tv_city) + " " + text(row, R.id.tv_temperature) + " " + icon(row, R.id.iv_weather));
            }

            activity.findViewById(R.id.fl_right).performClick();
            // Deleting row 0 in edit mode removes 上海 at once, and 广州 moves up to row 0.
            row(0, R.id.iv_delete).performClick();
            assertEquals(List.of("北京", "广州"), cities());
            assertEquals("广州", ((TextView) row(0, R.id.tv_city)).getText().toString());
            activity.findViewById(R.id.fl_add_city).performClick();
            assertEquals(AddCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // Back posts the deleted name, and the home then drops that city from its list and
            // removes the fragment tagged "f" plus the city's id.
            assertEquals("上海", events.get(0).getCityNameList().valueAt(0));
            assertEquals(2, WeatherManagerFragment.mCityManageList.size());
            assertNull(home.get().weatherManagerFragment.getChildFragmentManager().findFragmentByTag("f" + stored.get(1).getId()));
        } finally {
            home.destroy();
            // The static list is cleared so that later tests start without the home's cities.
            WeatherManagerFragment.mCityManageList = null;
        }
    }

    private static String shown(CityManage c) {
        // The high/low pair is formatted and the weather code mapped through
        // MyUtil.getWeatherImage with the current night flag, so the expected text and icon follow
        // the time of day.
        return c.getTempHigh() + "/" + c.getTempLow() + "° " + MyUtil.getWeatherImage(c.getWeatherImage(), WeatherManager.isNight());
    }

    @Test
    public void aRowSlidOpenIsDeletedByItsButtonAndEveryDeletedNameIsPosted() {
        open(null);
        RvSlideLayout slide = (RvSlideLayout) row(0, R.id.slidlayout);
        // The drag starts 10 pixels inside the right edge, at mid-height of the first row.
        float y = slide.getHeight() / 2f, right = rv.getWidth() - 10;
        touch(MotionEvent.ACTION_DOWN, right, y);
        // Twenty moves of 20 pixels each drag the touch 400 pixels to the left.
        for (int dx = 20; dx <= 400; dx += 20) touch(MotionEvent.ACTION_MOVE, right - dx, y);
        touch(MotionEvent.ACTION_UP, right - 400, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slide.isOpen());
        // An open row is scrolled by exactly the width of its second child, the button revealed by
        // the slide.
        assertEquals(slide.getChildAt(1).getWidth(), slide.getScrollX());

        // A tap where the row's right edge was lands on the shown button.
        touch(MotionEvent.ACTION_DOWN, right, y);
        touch(MotionEvent.ACTION_UP, right, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("北京", "广州"), cities());

        // A second deletion at the same list position keeps the first name.
        activity.findViewById(R.id.fl_right).performClick();
        row(0, R.id.iv_delete).performClick();
        assertEquals(List.of("北京"), cities());
        activity.findViewById(R.id.fl_left_back).performClick();
        // fl_left_back closes the screen like back and posts one event holding both names, in the
        // order they were deleted.
        assertEquals(2, events.get(0).getCityNameList().size());
        assertEquals("上海", events.get(0).getCityNameList().valueAt(0));
        assertEquals("广州", events.get(0).getCityNameList().valueAt(1));
    }

    @Test
    public void theRightButtonTogglesEditMode() {
        open(null);
        TextView right = activity.findViewById(R.id.tv_right);
        View rightIcon = activity.findViewById(R.id.iv_right);
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, rightIcon.getVisibility());
        // Outside edit mode the right control shows its icon, and rows hide their delete buttons.
        assertEquals(View.GONE, row(0, R.id.iv_delete).getVisibility());

        activity.findViewById(R.id.fl_right).performClick();
        assertEquals("完成", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals(View.GONE, rightIcon.getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.iv_delete).getVisibility());
        // Swiping is off while editing.
        float y = rv.getChildAt(0).getHeight() / 2f, x = rv.getWidth() - 10;
        touch(MotionEvent.ACTION_DOWN, x, y);
        for (int dx = 20; dx <= 400; dx += 20) touch(MotionEvent.ACTION_MOVE, x - dx, y);
        touch(MotionEvent.ACTION_UP, x - 400, y);
        // The same drag that opened a row in the slide test leaves scrollX at 0 here.
        assertEquals(0, row(0, R.id.slidlayout).getScrollX());

        activity.findViewById(R.id.fl_right).performClick();
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, rightIcon.getVisibility());
        assertEquals(View.GONE, row(1, R.id.iv_delete).getVisibility());
    }

    @Test
    public void backWithNothingDeletedPostsNothing() {
        open(null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With no deletions, closing the screen posts no event at all.
        assertTrue(events.isEmpty());
    }
}
