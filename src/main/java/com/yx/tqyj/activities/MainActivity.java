/*
 * Main screen with two pages in a NoScrollViewPager: WeatherManagerFragment at index 0 and
 * AirFragment at index 1. Swiping is turned off, so only the radio group changes pages. onCreate
 * also stores the screen width in a static field, starts an upgrade check and logs ad state.
 * Window focus changes go to one optional listener. Back must be pressed twice within 2000 ms to
 * save ad state and end the process.
 */
package com.yx.tqyj.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.tencent.bugly.beta.Beta;
import com.yx.tqyj.R;
import com.yx.tqyj.adapter.ViewPageFragmentAdapter;
import com.yx.tqyj.fragment.AirFragment;
import com.yx.tqyj.fragment.WeatherManagerFragment;
import com.yx.tqyj.manager.AdConstants;
import com.yx.tqyj.util.DisplayUtils;
import com.yx.tqyj.util.LogUtil;
import com.yx.tqyj.util.TitleBarUtil;
import com.yx.tqyj.util.ToastUtil;
import com.yx.tqyj.view.NoScrollViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private NoScrollViewPager noScrollViewPager;
    private ViewPageFragmentAdapter viewPageFragmentAdapter;
    private ArrayList<Fragment> mFragmentList;
    public WeatherManagerFragment weatherManagerFragment;
    private AirFragment airFragment;
    private RadioGroup radioGroup;
    /**
     * Starting at 0 means the first back press is always more than 2000 ms after it, so it shows
     * the toast.
     */
    private long mExitTime = 0;
    /**
     * Static screen width, set in onCreate.
     */
    public static int WIDTH;
    OnWindowFocusChanged onWindowFocusChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();

        // WIDTH is static, so other classes can read the screen width without holding a reference
        // to this activity.
        WIDTH = DisplayUtils.getScreenWidth(this);
        noScrollViewPager = findViewById(R.id.view_pager);
        radioGroup = findViewById(R.id.rb_array);
        noScrollViewPager.setNoScroll(true);
        initViewPager();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_weather:
                        // Indices must match the order of fragments added in initViewPager; false
                        // switches pages without the scroll animation.
                        noScrollViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rb_air:
                        noScrollViewPager.setCurrentItem(1, false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Asks the Bugly Beta library for an upgrade check.
        Beta.checkUpgrade(false, false);
        LogUtil.e("isOpen",AdConstants.isOpen(this)+"---"+AdConstants.getOpenAd(this));
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        weatherManagerFragment = new WeatherManagerFragment();
        mFragmentList.add(weatherManagerFragment);
        airFragment = new AirFragment();
        mFragmentList.add(airFragment);
        viewPageFragmentAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mFragmentList, null);
        noScrollViewPager.setAdapter(viewPageFragmentAdapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The listener is optional, and setting a new one replaces the previous one; there is only
        // ever one.
        if (null != onWindowFocusChanged) {
            onWindowFocusChanged.onFocus(hasFocus);
        }
    }

    public void setOnWindowFocusChanged(OnWindowFocusChanged onWindowFocusChanged) {
        this.onWindowFocusChanged = onWindowFocusChanged;
    }

    private void initViews() {
        setTitleWhite(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 shows the toast and sets mExitTime=10000. A press at
            // 11500 gives 1500 ≤ 2000 and exits. A press at 12500 instead gives 2500 > 2000 and
            // shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showSystemToast(this, getString(R.string.press_again_exit));
                mExitTime = System.currentTimeMillis();
            } else {
                // The ad state is saved first because System.exit(0) ends the process at once, so
                // later lifecycle callbacks may never run.
                AdConstants.saveOpenAd(this);
                AdConstants.saveOpenGram(this);
                finish();
                System.exit(0);
            }
            // Back is consumed on both presses, so the default back handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets a transparent status bar; initViews calls this with false.
     */
    public void setTitleWhite(boolean titleWhite) {
        TitleBarUtil.setTransparencyStatusBar(this, titleWhite);
    }

    /**
     * Callback for focus changes of this activity's window, forwarded by onWindowFocusChanged.
     */
    public interface OnWindowFocusChanged {
        void onFocus(boolean hasFocus);
    }

    public OnWindowFocusChanged getOnWindowFocusChanged() {
        return onWindowFocusChanged;
    }
}
