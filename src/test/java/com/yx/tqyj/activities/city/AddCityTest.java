/*
 * Exercises the city-adding screens against the WeatherDBOperate instance they share. store seeds
 * saved cities and mirrors them into WeatherManagerFragment.mCityManageList. Screens are opened
 * with an optional "location" extra of "isLocation" or "noLocation". RecyclerView contents are
 * read back as the text of each child's TextView. fresh clears the cached city beans, the
 * fragment's static list and the location name before each test, because those statics would
 * otherwise carry marks and cities from one test into the next. Each successful add is checked the
 * same way: the last stored city has the chosen name and location mode, MainActivity is started
 * next, and the adding activity is finishing.
 */
package com.yx.tqyj.activities.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yx.tqyj.R;
import com.yx.tqyj.activities.MainActivity;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.fragment.WeatherManagerFragment;
import com.yx.tqyj.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AddCityTest {
    /**
     * assertAddedAndHome reads through the same getInstance call, so stores and counts made here
     * see the activities' writes.
     */
    private final WeatherDBOperate db = WeatherDBOperate.getInstance();

    @Before
    public void fresh() {
        db.cityBeans = null; // the cached beans carry the "added" marks of earlier tests
        WeatherManagerFragment.mCityManageList = null;
        WeatherManagerFragment.mLocationCityName = null;
    }

    private void store(String location, String... names) {
        for (String name : names) {
            CityManage city = new CityManage();
            city.setCityName(name);
            city.setShowCityName(name);
            city.setLocation(location);
            db.saveCityManage(city);
        }
        WeatherManagerFragment.mCityManageList = db.loadCityManages(); // as the home keeps it
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling the main looper runs any work the activity posted during setup before the caller
        // inspects its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static AddCityActivity openAdd(String location) {
        return open(AddCityActivity.class, new Intent().putExtra("location", location));
    }

    /** The names the grid or list shows, in order. */
    private static List<String> shown(RecyclerView rv) {
        // The looper is idled first so that adapter updates from earlier clicks or text changes
        // are bound before the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Grid children are TextViews themselves, while list rows hold one with id tvName.
            // Children without that TextView are left out of the result.
            TextView tv = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tvName);
            if (tv != null) names.add(tv.getText().toString());
        }
        return names;
    }

    private static TextView item(RecyclerView rv, String name) {
        // item maps the name's index in shown straight to a child index. That holds only while no
        // earlier child was left out by shown.
        int i = shown(rv).indexOf(name);
        assertTrue(name + " in " + shown(rv), i >= 0);
        View row = rv.getChildAt(i);
        return row instanceof TextView ? (TextView) row : row.findViewById(R.id.tvName);
    }

    private static void click(RecyclerView rv, String name) {
        View v = item(rv, name);
        (v.getParent() == rv ? v : (View) v.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertAddedAndHome(Activity activity, String name, String location) {
        List<CityManage> stored = WeatherDBOperate.getInstance().loadCityManages();
        // The newest city is expected last in the order loadCityManages returns.
        CityManage last = stored.get(stored.size() - 1);
        assertEquals(name, last.getCityName());
        assertEquals(location, last.getLocation());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hotCityFromTheAddScreen() {
        store("noLocation", "上海");
        AddCityActivity activity = openAdd(null);
        // The grid shows fifteen hot cities in this fixed order. 上海, stored above, is drawn in the
        // theme colour, while 北京, not yet added, is not.
        assertEquals(List.of("北京", "上海", "重庆", "沈阳", "西安", "济南", "武汉", "杭州", "合肥", "长沙", "成都",
                "广州", "深圳", "东莞", "昆明"), shown(activity.rvCity));
        int theme = activity.getResources().getColor(R.color.color_theme);
        assertEquals(theme, item(activity.rvCity, "上海").getCurrentTextColor());
        assertFalse(theme == item(activity.rvCity, "北京").getCurrentTextColor());
        assertEquals(13, shown(activity.rvProvince).size());
        click(activity.rvCity, "北京");
        assertAddedAndHome(activity, "北京", "noLocation");
        // One stored city plus the new one makes two.
        assertEquals(2, db.queryCityManage());
    }

    @Test
    public void provinceThenCityThenDistrict() {
        AddCityActivity add = openAdd(null);
        click(add.rvProvince, "广东");
        // Each level is a new ChooseCityActivity built from the intent the previous screen
        // started, so the province, city and district chain is followed step by step.
        ChooseCityActivity province = open(ChooseCityActivity.class, shadowOf(add).getNextStartedActivity());
        assertEquals("广东", province.tvCity.getText().toString());
        assertEquals(List.of("广州", "深圳", "珠海", "佛山", "东莞"), shown(province.rvCity));
        click(province.rvCity, "广州");
        ChooseCityActivity city = open(ChooseCityActivity.class, shadowOf(province).getNextStartedActivity());
        assertEquals("广州", city.tvCity.getText().toString());
        assertEquals(List.of("广州", "番禺"), shown(city.rvCity));
        click(city.rvCity, "番禺");
        assertAddedAndHome(city, "番禺", "noLocation");
        // Adding from the deepest screen also finishes the two screens opened before it.
        assertTrue(add.isFinishing() && province.isFinishing());
    }

    @Test
    public void indexedListJumpsByLetterAndAdds() {
        // With an "isLocation" city stored, the list's first child is a nested RecyclerView
        // showing that city and its second child is the hot-city grid. The list proper starts at
        // the third child.
        store("isLocation", "海淀");
        SelectCityListActivity activity = open(SelectCityListActivity.class, new Intent());
        RecyclerView rv = activity.findViewById(R.id.rv);
        List<String> top = shown(rv);
        assertEquals("海淀", shown((RecyclerView) rv.getChildAt(0)).get(0));
        assertEquals(List.of("北京", "深圳", "上海", "西安", "广州", "长沙", "东莞", "成都", "武汉"),
                shown((RecyclerView) rv.getChildAt(1)));
        assertEquals(List.of("北京", "昌平", "长沙", "朝阳"), top.subList(2, 6));

        View bar = activity.findViewById(R.id.indexBar);
        TextView hint = activity.findViewById(R.id.tvSideBarHint);
        float y = 0;
        // The touch moves down the index bar in steps of a hundredth of its height, sending only
        // ACTION_DOWN events, until the hint reads S. The bound on y ends the loop if S never
        // appears.
        while (y < bar.getHeight() && !"S".contentEquals(hint.getText())) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y += bar.getHeight() / 100f, 0));
        }
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("S", hint.getText().toString());
        // Lifting the finger hides the hint and leaves the list scrolled so that its first shown
        // name is 上海.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals("上海", shown(rv).get(0));

        click(rv, "深圳");
        assertAddedAndHome(activity, "深圳", "noLocation");
    }

    @Test
    public void atMostSixCities() {
        // Six stored cities reach the limit, so a seventh is refused with a toast, and nothing is
        // stored or started.
        store("noLocation", "上海", "广州", "深圳", "东莞", "西安", "昆明");
        AddCityActivity activity = openAdd(null);
        click(activity.rvCity, "北京");
        assertEquals("最多添加6个城市", ShadowToast.getTextOfLatestToast());
        assertEquals(6, db.queryCityManage());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCityIsAddedOnce() {
        store("noLocation", "北京");
        AddCityActivity add = openAdd(null);
        click(add.rvCity, "北京");
        assertEquals("您已经添加当前城市", ShadowToast.getTextOfLatestToast());
        // ShadowToast.reset clears the first toast, so the second assertion can only pass on a
        // toast shown by the list screen.
        ShadowToast.reset();
        SelectCityListActivity list = open(SelectCityListActivity.class, new Intent());
        // The list's second child is its nested hot-city grid, where the same duplicate check
        // applies.
        click((RecyclerView) ((RecyclerView) list.findViewById(R.id.rv)).getChildAt(1), "北京");
        assertEquals("您已经添加当前城市", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.queryCityManage());
        assertFalse(add.isFinishing() || list.isFinishing());
    }

    @Test
    public void afterAFailedFixTheCityBecomesTheDefault() {
        // Opening in "isLocation" mode with nothing stored shows a dialog. Neither back nor cancel
        // leaves the screen without a city; cancel answers with a toast instead.
        AddCityActivity activity = openAdd("isLocation");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.onBackPressed();
        activity.tvCancel.performClick();
        assertEquals("至少选择一个城市", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        click(activity.rvCity, "广州");
        assertAddedAndHome(activity, "广州", "isLocation");
        // The first city chosen in this mode is written under all three default keys, together
        // with its province and a colon-joined coordinate pair.
        for (String key : new String[]{"default_city_name", "default_city", "default_city_code"}) {
            assertEquals("广州", SPUtils.getString(activity, key));
        }
        assertEquals("广东", SPUtils.getString(activity, "default_provinces"));
        assertEquals("23.13:113.26", SPUtils.getString(activity, "longitude_latitude"));
    }

    @Test
    public void theListInLocationModeAddsBySearch() {
        SelectCityListActivity activity = open(SelectCityListActivity.class, new Intent().putExtra("location", "isLocation"));
        RecyclerView rv = activity.findViewById(R.id.rv);
        // In location mode the first row reports the failed fix in place of a located city, and
        // back does not close the screen.
        assertEquals("定位失败 请手动选择城市", shown((RecyclerView) rv.getChildAt(0)).get(0));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_search_city)).setText("panyu");
        click(activity.findViewById(R.id.rv_search), "番禺, 广州, 广东");
        assertAddedAndHome(activity, "番禺", "isLocation");
        assertEquals("番禺", SPUtils.getString(activity, "default_city"));
    }

    @Test
    public void searchMatchesBothWays() {
        AddCityActivity activity = openAdd(null);
        activity.etSearchCity.setText("guangzhou");
        // "guangzhou" finds both the city and 番禺 under it, and the city grids are hidden while
        // results show.
        assertEquals(List.of("广州, 广州, 广东", "番禺, 广州, 广东"), shown(activity.rvSearch));
        assertEquals(View.GONE, activity.flCity.getVisibility());
        activity.etSearchCity.setText("广东");
        assertEquals(6, shown(activity.rvSearch).size());
        // A query that merely contains a place name still finds that place, so matching works in
        // both directions.
        activity.etSearchCity.setText("我在北京市朝阳区");
        assertTrue(shown(activity.rvSearch).contains("朝阳, 北京, 北京"));
        activity.etSearchCity.setText("伦敦");
        assertEquals(View.VISIBLE, activity.rlEmpty.getVisibility());
        // Clearing the query hides both the results and the empty view, and brings the city grids
        // back.
        activity.etSearchCity.setText("");
        assertEquals(View.GONE, activity.rlEmpty.getVisibility());
        assertEquals(View.GONE, activity.rvSearch.getVisibility());
        assertEquals(View.VISIBLE, activity.flCity.getVisibility());
    }
}
