package com.yx.tqyj.activities.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.tqyj.R;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.WeatherManagerEvent;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.view.RvSlideLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityManagerActivityTest {
    private final List<WeatherManagerEvent> events = new ArrayList<>();
    private CityManagerActivity activity;
    private RecyclerView rv;

    @Subscribe
    public void onWeatherManagerEvent(WeatherManagerEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // As the home stores them: tem1 / tem2 and the wea_img code.
        save("北京", "isLocation", "长安街", "16", "5", "yu");
        save("上海", "noLocation", null, "20", "12", "xue");
        save("广州", "noLocation", null, "25", "18", "lei");
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
        rv = activity.findViewById(R.id.rv_city_list);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static void save(String name, String location, String street, String high, String low, String img) {
        CityManage city = new CityManage();
        city.setShowCityName(name);
        city.setCityName(name);
        city.setLocation(location);
        city.setStreet(street);
        city.setTempHigh(high);
        city.setTempLow(low);
        city.setWeatherImage(img);
        WeatherDBOperate.getInstance().saveCityManage(city);
    }

    private View row(int i, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getChildAt(i).findViewById(id);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private List<String> cities() {
        List<String> names = new ArrayList<>();
        for (CityManage c : WeatherDBOperate.getInstance().loadCityManages()) names.add(c.getCityName());
        return names;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void listsTheCitiesAndDeletesOneInEditMode() {
        View header = activity.findViewById(R.id.ll_location);
        assertEquals("北京 长安街", text(header, R.id.tv_city));
        assertEquals("16/5°", text(header, R.id.tv_temperature));
        assertEquals(R.drawable.weather_yu, icon(header, R.id.iv_weather));
        assertEquals(2, rv.getChildCount());
        assertEquals("上海", text(rv.getChildAt(0), R.id.tv_city));
        assertEquals("20/12°", text(rv.getChildAt(0), R.id.tv_temperature));
        assertEquals(R.drawable.weather_xue, icon(rv.getChildAt(0), R.id.iv_weather));
        assertEquals("25/18°", text(rv.getChildAt(1), R.id.tv_temperature));

        activity.findViewById(R.id.fl_right).performClick();
        row(0, R.id.iv_delete).performClick();
        assertEquals(List.of("北京", "广州"), cities());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("广州", ((TextView) row(0, R.id.tv_city)).getText().toString());

        activity.findViewById(R.id.fl_add_city).performClick();
        assertEquals(AddCityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, events.size());
        assertFalse(events.get(0).isAdd());
        assertEquals(1, events.get(0).getCityNameList().size());
        assertEquals("上海", events.get(0).getCityNameList().valueAt(0));
    }

    @Test
    public void aRowSlidOpenIsDeletedByItsButtonAndEveryDeletedNameIsPosted() {
        RvSlideLayout slide = (RvSlideLayout) row(0, R.id.slidlayout);
        float y = slide.getHeight() / 2f, right = rv.getWidth() - 10;
        touch(MotionEvent.ACTION_DOWN, right, y);
        for (int dx = 20; dx <= 400; dx += 20) touch(MotionEvent.ACTION_MOVE, right - dx, y);
        touch(MotionEvent.ACTION_UP, right - 400, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slide.isOpen());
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
        assertEquals(2, events.get(0).getCityNameList().size());
        assertEquals("上海", events.get(0).getCityNameList().valueAt(0));
        assertEquals("广州", events.get(0).getCityNameList().valueAt(1));
    }

    @Test
    public void theRightButtonTogglesEditMode() {
        TextView right = activity.findViewById(R.id.tv_right);
        View rightIcon = activity.findViewById(R.id.iv_right);
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, rightIcon.getVisibility());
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
        assertEquals(0, row(0, R.id.slidlayout).getScrollX());

        activity.findViewById(R.id.fl_right).performClick();
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, rightIcon.getVisibility());
        assertEquals(View.GONE, row(1, R.id.iv_delete).getVisibility());
    }

    @Test
    public void backWithNothingDeletedPostsNothing() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(events.isEmpty());
    }
}
