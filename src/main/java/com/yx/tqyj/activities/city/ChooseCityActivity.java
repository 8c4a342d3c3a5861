/*
 * Shows the cities under one province or one city group in a three-column grid and lets the user
 * add one to the stored managed cities. The CityBean passed under BEAN_DATA drives the screen. On
 * the first level, tapping a city that has more than one sub-entry opens another instance of this
 * screen at the second level; any other tap goes to addCity. Every instance registers on EventBus,
 * so the CityManagerEvent posted after a successful add finishes all levels at once. The optional
 * location extra is forwarded to each nested level and decides whether the added city also becomes
 * the stored default.
 */
package com.yx.tqyj.activities.city;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yx.tqyj.R;
import com.yx.tqyj.activities.MainActivity;
import com.yx.tqyj.adapter.city.CommonAdapter;
import com.yx.tqyj.adapter.city.ViewHolder;
import com.yx.tqyj.base.BaseActivity;
import com.yx.tqyj.bean.CityBean;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.Event.CityManagerEvent;
import com.yx.tqyj.bean.WeatherManagerEvent;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.fragment.WeatherManagerFragment;
import com.yx.tqyj.http.DataUtils;
import com.yx.tqyj.util.ClickUtils;
import com.yx.tqyj.util.LogUtil;
import com.yx.tqyj.util.SPUtils;
import com.yx.tqyj.util.TitleBarUtil;
import com.yx.tqyj.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseCityActivity extends BaseActivity {

    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    private List<CityBean> cityList;
    private List<CityBean> mBodyDatas;
    /**
     * The entry that opened this screen; its selected-city flag says whether this is the first
     * level.
     */
    private CityBean cityBean;
    private String location;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        TitleBarUtil.setTransparencyStatusBar(this, true);
        setTitleBackground(R.color.white);
        // Registered here and unregistered in onDestroy, so the activity receives CityManagerEvent
        // for its whole life.
        EventBus.getDefault().register(this);
        cityBean = (CityBean) getIntent().getSerializableExtra("BEAN_DATA");
        location = getIntent().getStringExtra("location");

        setTitleBar(false, "添加城市", null, null, R.drawable.icon_back_black, 0, null);
        // All known cities. getCityHashMap filters this list, so it must be loaded before the grid
        // is built.
        mBodyDatas = WeatherDBOperate.getInstance().getCityBeans(this);


        String cityName;
        if (cityBean.isSelectedCity()) { //假如是只是一级
            cityName = cityBean.getProvinceZh();
        } else {
            cityName = cityBean.getLeaderZh();
        }
        tvCity.setText(cityName);
        // The values keep the order in which cities were first put in the map, so the grid follows
        // the order of mBodyDatas.
        cityList = new ArrayList<>(getCityHashMap(cityBean.getId(), cityBean.isSelectedCity()).values());
        for (CityBean city : cityList) {
            // A positive result from the managed-city table marks the city as added; the grid
            // draws it in the theme colour and addCity rejects it.
            int cityByName = WeatherDBOperate.getInstance().searchCityManage(city.getCityZh());
            if (cityByName > 0) {
                city.setAdd(true);
            } else {
                city.setAdd(false);
            }
        }
        rvCity.setAdapter(new CommonAdapter<CityBean>(this, R.layout.item_selected_city_header_item, cityList) {
            @Override
            public void convert(ViewHolder holder, final CityBean cityBean) {
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                tvName.setText(cityBean.getCityZh());
                if (cityBean.isAdd()) {
                    tvName.setTextColor(ChooseCityActivity.this.getResources().getColor(R.color.color_theme));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_add_bg);
                } else {
                    tvName.setTextColor(ChooseCityActivity.this.getResources().getColor(R.color.c333333));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_header_bg);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // At the second level, the tapped city's own id groups every city sharing
                        // its first seven characters. More than one such city, on a first-level
                        // screen only, means there is a lower level to choose from.
                        if (getCityHashMap(cityBean.getId(), false).size() > 1 && ChooseCityActivity.this.cityBean.isSelectedCity()) {

                            LogUtil.e("getCityHashMap", "我进来了");
                            Intent intent = new Intent(ChooseCityActivity.this, ChooseCityActivity.class);
                            // Clearing the flag sends the nested screen down the second-level
                            // path: its header shows the leader name and its filter matches
                            // characters 0 to 7. This also changes the object held in this grid's
                            // list.
                            cityBean.setSelectedCity(false);
                            intent.putExtra("BEAN_DATA", cityBean);
                            intent.putExtra("location", location);
                            startActivity(intent);
                        } else {
                            if (ClickUtils.isClickAllowed()) {
                                addCity(cityBean);
                            }
                        }
                    }
                });
            }
        });

        rvCity.setLayoutManager(new GridLayoutManager(this, 3));

    }


    //根据级数返回相应的集合
    private LinkedHashMap<String, CityBean> getCityHashMap(String cityId, boolean isSelectedCity) {
        // At the first level, an id
        // matches on its first 5 characters when its characters 7 to 9 parse below 2. At the
        // second level, an id must match characters 0 to 5 and 5 to 7.
        String provinceCode = cityId.substring(0, 5);
        // The id must have at least nine characters or this substring throws; districtCode appears
        // only in the log below.
        String districtCode = cityId.substring(7, 9);
        //当false的时候要用到 cityCode
        String cityCode = "";
        if (!isSelectedCity) {
            cityCode = cityId.substring(5, 7);
        }

        LogUtil.e("getCityHashMap", cityCode + "--" + provinceCode + "---" + Integer.valueOf(districtCode) + "--");

        // Keyed by Chinese city name, so two cities with the same name collapse into one entry;
        // the later value wins but keeps the first one's position.
        LinkedHashMap<String, CityBean> cityBeanHashMap = new LinkedHashMap<>();
        for (CityBean cityBean1 : mBodyDatas) {
            if (isSelectedCity) {
                // For example, characters 7 to 8 of "01" parse to 1 and pass, while "02" parses to
                // 2 and is left out. Every id in mBodyDatas needs digits there, or Integer.valueOf
                // throws.
                if (cityBean1.getId().substring(0, 5).equals(provinceCode) && Integer.valueOf(cityBean1.getId().substring(7, 9)) < 2) {
                    cityBeanHashMap.put(cityBean1.getCityZh(), cityBean1);
                }
            } else {
                // Second level: both the first five characters and characters 5 to 6 must equal
                // those of the given id.
                if (cityBean1.getId().substring(0, 5).equals(provinceCode) && cityBean1.getId().substring(5, 7).equals(cityCode)) {
                    cityBeanHashMap.put(cityBean1.getCityZh(), cityBean1);
                }
            }
        }
        return cityBeanHashMap;
    }

    /**
     * Posted by addCity in this or any nested instance, which closes every level of the chooser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityManagerEvent(CityManagerEvent event) {
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    private void addCity(CityBean city) {
        // isAdd was set from the database when the grid was built.
        if (city.isAdd()) {
            ToastUtil.showSystemToast(this, "您已经添加当前城市");
            return;
        }

        // The limit and duplicate checks run only when WeatherManagerFragment's shared list is
        // non-empty; with an empty list the city goes straight to saving. Six or more entries
        // block the add, so a list of five can still grow to six.
        if (!DataUtils.isListEmpty(WeatherManagerFragment.mCityManageList)) {
            if (WeatherManagerFragment.mCityManageList.size() >= 6) {
                ToastUtil.showSystemToast(this, "最多添加6个城市");
                return;
            }
            int cityByName = WeatherDBOperate.getInstance().searchCityManage(city.getCityZh());
            if (cityByName > 0) {
                ToastUtil.showSystemToast(this, "您已经添加当前城市");
                return;
            }
        }
        CityManage cityManage = new CityManage();
        cityManage.setShowCityName(city.getCityZh());
        // Stored as latitude and longitude joined by a colon.
        cityManage.setLocationLatLng(city.getLat() + ":" + city.getLon());
        cityManage.setCityName(city.getCityZh());
        cityManage.setProvinces(city.getProvinceZh());
        if (!TextUtils.isEmpty(location)) {
            cityManage.setLocation(location);
            // With a location present, the picked city also becomes the stored default.
            SPUtils.putString(this, "default_city_name", cityManage.getCityName());
            SPUtils.putString(this, "default_city", cityManage.getShowCityName());
            // The code key is given the city name as well, the same value as default_city_name.
            SPUtils.putString(this, "default_city_code", cityManage.getCityName());
            SPUtils.putString(this, "default_provinces", cityManage.getProvinces());
            SPUtils.putString(this, "longitude_latitude", cityManage.getLocationLatLng());
        } else {
            // Without a location, the row is marked with the literal noLocation.
            cityManage.setLocation("noLocation");
        }

        WeatherDBOperate.getInstance().saveCityManage(cityManage);
        // CityManagerEvent finishes every registered chooser and CityManagerActivity;
        // WeatherManagerEvent signals the change to its own subscribers.
        EventBus.getDefault().post(new CityManagerEvent());
        EventBus.getDefault().post(new WeatherManagerEvent());
        startActivity(new Intent(ChooseCityActivity.this, MainActivity.class));
        finish();
    }
}
