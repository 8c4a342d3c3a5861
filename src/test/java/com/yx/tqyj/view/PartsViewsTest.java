/*
 * Robolectric tests that drive the app's small views, adapters and dialogs inside one visible
 * blank Activity and check what they show and what a tap starts. show() sets a view as content and
 * drains the main looper, so layout and posted work have run before any assert. openedUrl() takes
 * the next started intent, checks it targets ArticleBrowserActivity and returns its "url" extra.
 * draw() renders a view onto a canvas that only records drawText strings, so text painted by
 * custom views can be asserted.
 */
package com.yx.tqyj.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.*;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.*;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yx.tqyj.R;
import com.yx.tqyj.activities.ArticleBrowserActivity;
import com.yx.tqyj.activities.MainActivityTest;
import com.yx.tqyj.adapter.ArticleListAdapter;
import com.yx.tqyj.adapter.LifeServiceAdapter;
import com.yx.tqyj.bean.LifeServiceBean;
import com.yx.tqyj.bean.MyAdBean;
import com.yx.tqyj.bean.articles.ArticleBean;
import com.yx.tqyj.manager.PermissionManager;
import com.yx.tqyj.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PartsViewsTest {
    /**
     * JUnit 4 makes a new test instance per test method, so each test gets its own created,
     * started, resumed and visible Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();

    private void show(View view) {
        activity.setContentView(view);
        // Idling runs the queued layout passes and posted messages, so the view has sizes and
        // children before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private String openedUrl() {
        // Each call takes the next intent off the shadow's queue of started activities, so two
        // taps in a row are checked in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleBrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void noticesFlipUnderlinedAndATapOpensTheNotice() {
        PublicNoticeView view = new PublicNoticeView(activity);
        activity.setContentView(view);
        // the system tells a shown app window it is visible; Robolectric's window manager does not
        view.getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Gson reads this lenient JSON (unquoted names, single quotes) into a list; the anonymous
        // TypeToken keeps the generic element type.
        view.bindNotices(activity, new Gson().fromJson("[{title:'明日停水',url:'https://articles.example/news/1'},"
                + "{title:'暴雨预警',url:'https://articles.example/news/2'}]", new TypeToken<List<MyAdBean.PostersBean>>() {}.getType()));

        assertEquals(View.VISIBLE, view.findViewById(R.id.notic_icon).getVisibility());
        ViewFlipper flipper = view.findViewById(R.id.flipper_scrollTitle);
        TextView first = (TextView) flipper.getCurrentView();
        assertEquals("明日停水", first.getText().toString());
        // Exactly one UnderlineSpan must cover the four title characters.
        assertEquals(1, ((Spanned) first.getText()).getSpans(0, 4, UnderlineSpan.class).length);
        // One flip must fall within these three seconds and no second one, or the displayed child
        // would not be 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, flipper.getDisplayedChild());
        // The tap goes to the now-shown second notice, so the url must be the second one, not the
        // first.
        flipper.getCurrentView().performClick();
        assertEquals("https://articles.example/news/2", openedUrl());
    }

    @Test
    public void theHourUnderTheScrollBarShowsItsTemperatureAndPm25() {
        ArrayList<Integer> temps = new ArrayList<>(), icons = new ArrayList<>();
        ArrayList<String> times = new ArrayList<>();
        ArrayList<Double> pm25 = new ArrayList<>();
        // 48 hours: temperatures cycle 10 to 16, times wrap 00:00 to 23:00 twice, icons alternate
        // and PM2.5 rises from 30.0 to 77.0.
        for (int i = 0; i < 48; i++) {
            temps.add(10 + i % 7);
            times.add(String.format("%02d:00", i % 24));
            icons.add(i % 2 == 0 ? R.drawable.weather_qing : R.drawable.weather_yu);
            pm25.add(30.0 + i);
        }
        IndexHorizontalScrollView scroll = new IndexHorizontalScrollView(activity);
        Today24HourView hours = new Today24HourView(activity, temps, times, icons, pm25);
        scroll.addView(hours);
        scroll.setToday24HourView(hours);
        show(scroll);

        List<String> drawn = draw(scroll);
        // At scroll 0 the first hour is under the bar: i = 0 gives PM2.5 30.0, 10° and 00:00, with
        // 01:00 drawn beside it.
        assertTrue(drawn.toString(), drawn.containsAll(List.of("(pm25) 30.0", "10°", "00:00", "01:00")));
        // HorizontalScrollView clamps scrollTo to its range, so this lands at the end; the last
        // hour, i = 47, gives 10 + 47 % 7 = 15°, 47 % 24 = 23:00 and 30 + 47 = 77.0.
        scroll.scrollTo(100000, 0);
        drawn = draw(scroll);
        assertTrue(drawn.toString(), drawn.containsAll(List.of("(pm25) 77.0", "15°", "23:00")));
        assertFalse(drawn.toString(), drawn.contains("(pm25) 30.0") || drawn.contains("01:00"));
    }

    private static List<String> draw(View view) {
        List<String> texts = new ArrayList<>();
        // Only this drawText(String, float, float, Paint) overload is recorded; text drawn through
        // other overloads would not show up in the list.
        view.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        // Without a layout manager a RecyclerView lays out no children, and getChildAt below would
        // return null.
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        show(rv);
        return rv;
    }

    @Test
    public void articleAndLifeServiceRowsShowTheirFieldsAndATapOpensTheArticle() {
        // Article 7 has one cover and article 8 three, so the two rows take the single-photo and
        // the several-photo layouts.
        RecyclerView rv = list(new ArticleListAdapter(new Gson().fromJson("[{id:'7',title:'寒潮',seed:'气象台',published_at:'2小时前',"
                + "article_coin:'+10',view:'120',cover:['a']},{id:'8',title:'春雨',view:'9',cover:['a','b','c']}]",
                new TypeToken<List<ArticleBean>>() {}.getType())));
        View single = rv.getChildAt(0), several = rv.getChildAt(1);
        assertNotNull(single.findViewById(R.id.iv_photo));
        // The click count is shown with the 人点击 suffix appended: "120" becomes "120人点击".
        assertEquals("寒潮 气象台 2小时前 +10 120人点击", text(single, R.id.tv_article_title) + " " + text(single, R.id.tv_article_send)
                + " " + text(single, R.id.tv_time) + " " + text(single, R.id.tv_article_reward) + " " + text(single, R.id.tv_click_number));
        assertEquals("春雨 9人点击", text(several, R.id.tv_article_title) + " " + text(several, R.id.tv_click_number));
        RecyclerView photos = several.findViewById(R.id.rv_photo);
        assertEquals(3, photos.getChildCount());
        // Each of the three cells is (320 − 38) / 3 = 94 px by integer division; 320 is the width
        // of Robolectric's default screen.
        assertEquals((320 - 38) / 3, photos.getChildAt(2).getLayoutParams().width);
        single.performClick();
        // The browser url ends in the tapped article's id, here 7.
        assertEquals("https://articles.example/news/7", openedUrl());
        // A tap on a photo in the nested list opens the row's own article, 8, as well.
        photos.getChildAt(2).performClick();
        assertEquals("https://articles.example/news/8", openedUrl());

        LifeServiceAdapter services = new LifeServiceAdapter();
        // setNewData swaps the list and notifies, so the rows appear on the layout done by show().
        services.setNewData(Arrays.asList(new LifeServiceBean(R.drawable.icon_index_dress, "穿衣"),
                new LifeServiceBean(R.drawable.icon_index_carwash, "洗车")));
        View row = list(services).getChildAt(1);
        assertEquals("洗车", text(row, R.id.tv_title));
        ImageView icon = row.findViewById(R.id.iv_photo);
        // The drawable's shadow records the resource it was loaded from, which must be the second
        // item's icon.
        assertEquals(R.drawable.icon_index_carwash, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void locationLoadingShowsItsTitleAndRotatesUntilClosed() {
        LoacationLoadDialog dialog = new LoacationLoadDialog(activity);
        dialog.setTitle("正在定位北京…");
        dialog.show();
        assertEquals("正在定位北京…", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        View image = dialog.findViewById(R.id.iv_loading);
        Animation rotation = image.getAnimation();
        // While shown, the loading image spins with a RotateAnimation repeating without end.
        assertTrue(rotation instanceof RotateAnimation && rotation.getRepeatCount() == Animation.INFINITE);
        dialog.dismiss();
        // Idling lets any work posted by the dismissal run before the animation is checked as
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(image.getAnimation());
    }

    @Test
    public void theWarningsExitButtonFinishesItsActivityAndExits() {
        WeatherWarningDialog dialog = new WeatherWarningDialog(activity);
        dialog.setCancel("退出");
        dialog.show();
        MainActivityTest.assertExits(() -> dialog.findViewById(R.id.btn_cancel).performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpsPromptConfirmOpensLocationSettingsAndCallsBack() {
        // A one-element array lets the lambda count calls, since a lambda may only capture
        // effectively final locals.
        int[] calls = {0};
        PermissionManager.startGPSSetting(activity, () -> calls[0]++);
        // startGPSSetting returns nothing, so the dialog it shows is found through ShadowDialog's
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        assertEquals("开启定位服务 立即打开", text(window, R.id.tv_title) + " " + text(window, R.id.tv_confirm));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The settings screen is started by action, not by component, so only the action is
        // compared.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(1, calls[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogUtilGivesAFullWidthWindowWithGravityAndKeyboard() {
        Dialog dialog = new Dialog(activity);
        View layout = DialogUtil.setContentView(dialog, R.layout.dialog_common);
        DialogUtil.setGravity(dialog, Gravity.BOTTOM);
        DialogUtil.setAutoShowIme(dialog);
        dialog.show();
        // The view returned by setContentView must be the direct parent of tv_title inside the
        // shown dialog.
        assertSame(layout, dialog.findViewById(R.id.tv_title).getParent());
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, attrs.width);
        assertEquals(Gravity.BOTTOM, attrs.gravity);
        // The low four bits (SOFT_INPUT_MASK_STATE, 15) hold the keyboard state; masking drops any
        // adjust flags set beside it.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE, attrs.softInputMode & 15);
    }
}
