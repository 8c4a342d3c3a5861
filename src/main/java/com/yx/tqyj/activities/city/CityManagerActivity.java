/*
 * Lists the managed cities, with a template ad below. The row marked as the current location
 * appears in a header and the rest appear in a RecyclerView. initData loads the rows from
 * WeatherDBOperate and starts the ad. A CityManagerUpdateEvent reloads the rows, while a
 * CityManagerEvent, posted when a city is added, closes the screen. The title bar's right button
 * toggles the adapter's delete mode, and leaving goes through callBack, which reports any
 * deletions as a WeatherManagerEvent.
 */
package com.yx.tqyj.activities.city;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.yx.tqyj.R;
import com.yx.tqyj.base.BaseActivity;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.CityManagerUpdateEvent;
import com.yx.tqyj.bean.Event.CityManagerEvent;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.bean.WeatherManagerEvent;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.http.DataUtils;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.LogUtil;
import com.yx.tqyj.util.MyUtil;
import com.yx.tqyj.util.TitleBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityManagerActivity extends BaseActivity {
    private RecyclerView rvCityList;
    private FrameLayout flAddCity;
    private ArrayList<CityManage> cityList;
    private TextView tvTemperature, tvCity;
    private ImageView ivWeather;
    private FrameLayout flAd;
    /**
     * Created in loadAd and destroyed in onDestroy, so initData must run before the activity is
     * destroyed.
     */
    private TemplateAd mTemplateAd;
    private LinearLayout llLocation;
    private CityManagerAdapter cityManagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manager;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBar(false, "", null, null, R.drawable.icon_back_black, 0, null);
        TitleBarUtil.setTransparencyStatusBar(this, true);
        setTitleBackground(R.color.white);
        rvCityList = findViewById(R.id.rv_city_list);
        flAddCity = findViewById(R.id.fl_add_city);
        tvTemperature = findViewById(R.id.tv_temperature);
        ivWeather = findViewById(R.id.iv_weather);
        tvCity = findViewById(R.id.tv_city);
        flAd = findViewById(R.id.fl_ad);
        llLocation = findViewById(R.id.ll_location);

        setTitleBar(false, "城市定位", null, null, R.drawable.icon_back_black, R.drawable.icon_edit_city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles delete mode. In it, the right button shows the text 完成 with no icon;
                // leaving it restores the edit icon. The adapter rebinds all rows on each change.
                if (cityManagerAdapter.isShowDelete()) {
                    cityManagerAdapter.setShowDelete(false);
                    setRightBackground("", R.drawable.icon_edit_city);
                } else {
                    cityManagerAdapter.setShowDelete(true);
                    setRightBackground("完成", 0);

                }
            }
        });


        setTextRightColor("#1E80FF");


        // Created before any data is loaded; initCityData and the title button both depend on it.
        cityManagerAdapter = new CityManagerAdapter();
        rvCityList.setLayoutManager(new LinearLayoutManager(CityManagerActivity.this));
        rvCityList.setAdapter(cityManagerAdapter);

        cityList = new ArrayList<>();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityManagerEvent(CityManagerEvent event) {

        // Closes when a city is added through the chooser screens.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityManagerUpdateEvent(CityManagerUpdateEvent event) {
        // Rebuilds both the location header and the list from the database.
        initCityData();
    }

    @Override
    public void initData() {
        super.initData();
        initCityData();
        loadAd();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        flAddCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city search screen; the add flow later finishes this activity through
                // CityManagerEvent.
                startActivity(AddCityActivity.class);
            }
        });
        llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The title back button takes the same path as the back key, so deletions are reported
        // either way.
        flLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack();
            }
        });


    }

    private void initCityData() {
        // A fresh list each time, so the adapter is never handed the list from an earlier load.
        cityList = new ArrayList<>();

        ArrayList<CityManage> manageArrayList = (ArrayList<CityManage>) WeatherDBOperate.getInstance().loadCityManages();
        Log.e("manageArrayList", new Gson().toJson(manageArrayList));
        if (!DataUtils.isListEmpty(manageArrayList)) {
            CityManage cityManageLocation = null;
            int locationIndex = 0;
            // Keeps the last row whose location is isLocation; the second loop drops any earlier
            // matches.
            for (int j = 0; j < manageArrayList.size(); j++) {
                if ("isLocation".equals(manageArrayList.get(j).getLocation())) {
                    cityManageLocation = manageArrayList.get(j);
                    locationIndex = j;
                }
            }


            if (cityManageLocation != null) {
                initCityLocation(cityManageLocation);
                // Removed by index after the scan, so the header row is not listed again.
                manageArrayList.remove(locationIndex);
            }

            for (int j = 0; j < manageArrayList.size(); j++) {
                // Skips any further isLocation rows, so only the header shows the location.
                if (!"isLocation".equals(manageArrayList.get(j).getLocation())) {
                    cityList.add(manageArrayList.get(j));
                }
            }

        }
        // Reset even when empty, so rows from an earlier load do not stay on screen.
        cityManagerAdapter.setNewData(cityList);


    }

    private void initCityLocation(CityManage cityManage) {
        // The street is appended only when present, and mCityName is set only in that case.
        if (cityManage.getStreet() != null) {
            mCityName = cityManage.getCityName();
            tvCity.setText(cityManage.getShowCityName() + " " + cityManage.getStreet());
        } else {
            tvCity.setText(cityManage.getShowCityName() + " ");
        }

        // Shown as high/low followed by the unit symbol, and only when a low value exists.
        if (cityManage.getTempLow() != null) {
            tvTemperature.setText(cityManage.getTempHigh() + "/" + cityManage.getTempLow() + WeatherDataBean.getTemSymbol());
        }
        // The icon also depends on whether WeatherManager reports night.
        ivWeather.setImageResource(MyUtil.getWeatherImage(cityManage.getWeatherImage(), WeatherManager.isNight()));

    }

    private void loadAd() {
        mTemplateAd = new TemplateAd();
        String id = "YOUR_TEMPLATE_AD_ID";
        // The ad is shown in flAd only after it loads; load and render failures are only logged.
        mTemplateAd.load(id, new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                mTemplateAd.show(flAd, new TemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdRenderFailed(int errorCode, String errorMessage) {
                        LogUtil.e("ADManager:" + errorMessage + errorCode);
                    }

                    @Override
                    public void onAdShow() {

                    }
                });
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                LogUtil.e("ADManager:" + errorMessage + errorCode);

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mTemplateAd.destroy();
    }

    @Override
    public void onBackPressed() {
        // Routed through callBack, so deletions are posted before the screen finishes.
        callBack();
    }

    private void callBack() {

        // Posts only if the adapter deleted at least one city. The add flag is set to false, and
        // the sparse array of deleted names, keyed 0, 1, 2 in deletion order, tells subscribers
        // which cities were removed.
        if (cityManagerAdapter.isDelete()) {
            WeatherManagerEvent weatherManagerEvent = new WeatherManagerEvent();
            weatherManagerEvent.setAdd(false);
            weatherManagerEvent.setCityNameList(cityManagerAdapter.cityNameList);
            EventBus.getDefault().post(weatherManagerEvent);
        }
        finish();

    }


}
