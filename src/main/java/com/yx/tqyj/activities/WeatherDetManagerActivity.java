/*
 * Shows a swipeable per-day weather detail screen. The intent's ManyWeatherDataBean supplies a
 * title (city plus optional street), a selected position and a list of day beans; initDatas turns
 * each day bean into a WeatherDetailsFragment, pages them in a ViewPager and links a TabLayout
 * whose tabs get custom weekday and date views. onCreate runs initView, which loads the data,
 * before initEvent registers the tab listener, so the initial tab highlight is applied by hand.
 * Only the selected tab carries the highlight background.
 */
package com.yx.tqyj.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yx.tqyj.R;
import com.yx.tqyj.adapter.ViewPageFragmentAdapter;
import com.yx.tqyj.bean.ManyWeatherDataBean;
import com.yx.tqyj.fragment.WeatherDetailsFragment;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.TitleBarUtil;

import java.util.ArrayList;

public class WeatherDetManagerActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabView;
    private ImageView ivBack;
    private TextView tvTitleText;

    /**
     * The outer bean holds the title fields and selected position; its getData list holds one bean
     * per day.
     */
    private ManyWeatherDataBean weatherHomeBean;

    /**
     * Filled with one empty string per fragment, so the adapter gets parallel lists and visible
     * labels come from the custom tab views.
     */
    private ArrayList<String> mTitleList;
    private ArrayList<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_det_manager);
        initView();
        initEvent();
    }

    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabView = (TabLayout) findViewById(R.id.tab_view);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitleText = (TextView) findViewById(R.id.tv_title_text);
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();

        //沉浸式
        TitleBarUtil.setTransparencyStatusBar(this,false);

        // Requires a ManyWeatherDataBean under "BEAN_DATA".
        setData((ManyWeatherDataBean) getIntent().getSerializableExtra("BEAN_DATA"));
    }

    public void setData(ManyWeatherDataBean bean) {
        this.weatherHomeBean = bean;
        if (weatherHomeBean.getStreet() != null){
            tvTitleText.setText(bean.getCity() + " " + weatherHomeBean.getStreet());
        }else {
            tvTitleText.setText("" + bean.getCity());
        }
        // initDatas reads the title back from tvTitleText, so the text must be set first.
        initDatas();
    }

    public void initDatas() {
        if (weatherHomeBean == null){
            return;
        }
        for (int i = 0; i < weatherHomeBean.getData().size(); i++) {
            mTitleList.add("");
            // Every day bean gets the full header text as its city, for example city and street
            // together, so each fragment shows the same location label.
            weatherHomeBean.getData().get(i).setCity(tvTitleText.getText().toString());
            mFragmentList.add(WeatherDetailsFragment.newInstance(weatherHomeBean.getData().get(i)));
        }
        ViewPageFragmentAdapter adapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mFragmentList,mTitleList);
        viewPager.setAdapter(adapter);
        // Set before setupWithViewPager so the tabs it builds select this page; it is set again
        // after the custom views are attached.
        viewPager.setCurrentItem(weatherHomeBean.getSelectedPosition(),false);
        tabView.setupWithViewPager(viewPager);
        if (mFragmentList.size() > 0){
            for (int i = 0; i < mFragmentList.size(); i++) {
                ManyWeatherDataBean bean = weatherHomeBean.getData().get(i);
                ((WeatherDetailsFragment)mFragmentList.get(i)).initWeather(bean);
            }
        }
        // Tab i is paired with data entry i, which holds as long as the adapter produced one tab
        // per day.
        for (int i = 0; i < tabView.getTabCount(); i++) {
            TabLayout.Tab tab = tabView.getTabAt(i);
            if (tab != null) {
                // Overwrites each day bean's selected position with its index, which getTabView
                // uses to label indexes 0 and 1 specially.
                weatherHomeBean.getData().get(i).setSelectedPosition(i);
                tab.setCustomView(getTabView(weatherHomeBean.getData().get(i)));
            }
        }
        viewPager.setCurrentItem(weatherHomeBean.getSelectedPosition(),false);
        // The selection listener from initEvent is not registered yet, so the highlight for the
        // first selected tab is set directly.
        setSelectedTab(tabView.getTabAt(weatherHomeBean.getSelectedPosition()),true);
    }

    public void initEvent() {
        tabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectedTab(tab,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setSelectedTab(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Marks a tab as selected by giving the ll_tab view inside its custom view a background;
     * unselected tabs get resource 0, which clears it.
     */
    private void setSelectedTab(TabLayout.Tab tab,boolean isSelected){
        if (tab == null){
            return;
        }
        // Assumes every tab has a custom view from getTabView.
        View tabView = tab.getCustomView().findViewById(R.id.ll_tab);
        if(tabView == null){
            return;
        }
        if (isSelected){
            tabView.setBackgroundResource(R.drawable.icon_weather_details_tab);
        }else {
            tabView.setBackgroundResource(0);
        }
    }

    private View getTabView(final ManyWeatherDataBean dayWeatherBean) {
        View v = View.inflate(this, R.layout.layout_weather_details_tab, null);
        TextView tvWeek = (TextView) v.findViewById(R.id.tv_week);
        TextView tvDate = (TextView) v.findViewById(R.id.tv_date);
        // Positions 0 and 1 get fixed labels; position 2, for example, shows
        // WeatherManager.getWeek of the bean's week value.
        if (dayWeatherBean.getSelectedPosition() == 0){
            tvWeek.setText("今天");
        }else if (dayWeatherBean.getSelectedPosition() == 1){
            tvWeek.setText("明天");
        }else {
            tvWeek.setText(WeatherManager.getWeek(WeatherDetManagerActivity.this,dayWeatherBean.getWeek()));
        }
        tvDate.setText(dayWeatherBean.getWeaDate());
        return v;
    }
}
