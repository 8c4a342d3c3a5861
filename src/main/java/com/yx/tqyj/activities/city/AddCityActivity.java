/*
 * Lets the user pick a city to follow from three sources: a grid of hot cities, a grid of
 * provinces that opens ChooseCityActivity, or a search field over every city read from
 * WeatherDBOperate. Choosing a city builds a CityManage record and saves it, posts
 * CityManagerEvent and WeatherManagerEvent, opens MainActivity and finishes. A non-empty
 * "location" extra turns on a first-run mode: a prompt dialog appears, the chosen city is also
 * written as the default through SPUtils, and leaving is refused until a city is added. The
 * activity stays registered with EventBus from initView to onDestroy and closes itself on
 * CityManagerEvent.
 */
package com.yx.tqyj.activities.city;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yx.tqyj.R;
import com.yx.tqyj.activities.MainActivity;
import com.yx.tqyj.adapter.city.CityListAdapter;
import com.yx.tqyj.adapter.city.CommonAdapter;
import com.yx.tqyj.adapter.city.OnItemClickListener;
import com.yx.tqyj.adapter.city.ViewHolder;
import com.yx.tqyj.bean.CityBean;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.Event.CityManagerEvent;
import com.yx.tqyj.bean.WeatherManagerEvent;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.fragment.WeatherManagerFragment;
import com.yx.tqyj.http.DataUtils;
import com.yx.tqyj.util.ClickUtils;
import com.yx.tqyj.util.DisplayUtils;
import com.yx.tqyj.util.SPUtils;
import com.yx.tqyj.util.TitleBarUtil;
import com.yx.tqyj.util.ToastUtil;
import com.yx.tqyj.view.WeatherWarningDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCityActivity extends AppCompatActivity {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_province)
    RecyclerView rvProvince;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.et_search_city)
    EditText etSearchCity;
    @BindView(R.id.fl_city)
    FrameLayout flCity;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    /**
     * Names are matched exactly against getCityZh, and the hot-city grid lists matches in database
     * order, not in this array's order.
     */
    private String [] hotCity = {"北京", "上海", "昆明", "西安", "长沙", "成都", "武汉", "广州", "深圳", "东莞", "杭州", "合肥", "重庆", "沈阳", "济南"};
    private List<CityBean> cityList;
    private List<CityBean> provinceList;
    private List<CityBean> mBodyDatas;
    /**
     * Backing list shared with mSearchAdapter; it is cleared and refilled in place on every text
     * change.
     */
    private ArrayList<CityBean> mSearchCityList;
    private CityListAdapter mSearchAdapter;
    /**
     * Value of the "location" extra; non-empty means first-run mode. It is also forwarded to
     * ChooseCityActivity and stored on the saved CityManage.
     */
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }


    private void initView() {
        TitleBarUtil.setTransparencyStatusBar(AddCityActivity.this,true);
        // Registered here and unregistered in onDestroy, so getCityManagerEvent can close the
        // screen for as long as it exists.
        EventBus.getDefault().register(this);
        mSearchCityList = new ArrayList<>();
        //获得传递过来的定位信息
        location = getIntent().getStringExtra("location");
        if (!TextUtils.isEmpty(location)) {
            WeatherWarningDialog dialog = new WeatherWarningDialog(this);
            dialog.setData("定位提示",getString(R.string.auto_location_error_retry));
            dialog.setBtnLifeindex("立即添加");
            dialog.show();

        }
        //在此获取城市信息列表
        mBodyDatas = WeatherDBOperate.getInstance().getCityBeans(this);
        // Keyed by name so each hot city and each province appears once. A LinkedHashMap keeps the
        // position of the first insertion but the value of the last put: if cities A and then B
        // belong to one province, that entry sits where A was seen but holds B.
        LinkedHashMap<String, CityBean> cityBeanMap = new LinkedHashMap<>();
        LinkedHashMap<String, CityBean> provinceBeanMap = new LinkedHashMap<>();
        //此处用一个Map进行去重
        for (CityBean cityBean : mBodyDatas) {
            for (String hotCityName : hotCity) {
                if (cityBean.getCityZh().equals(hotCityName)) {
                    cityBeanMap.put(cityBean.getCityZh(), cityBean);
                }
            }

            provinceBeanMap.put(cityBean.getProvinceZh(), cityBean);
        }
        //最后在获取Map中数据
        cityList = new ArrayList<>(cityBeanMap.values());
        provinceList = new ArrayList<>(provinceBeanMap.values());
        // Only hot-city beans get isAdd set here, from a database lookup by Chinese name; the grid
        // then shows added cities in the theme colour.
        for (CityBean cityBean : cityList) {
            if (WeatherDBOperate.getInstance().searchCityManage(cityBean.getCityZh()) > 0) {
                cityBean.setAdd(true);
            } else {
                cityBean.setAdd(false);
            }
        }
        mSearchAdapter = new CityListAdapter(AddCityActivity.this,R.layout.item_selected_city, mSearchCityList);
        mSearchAdapter.setSearch(true);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mSearchAdapter);

        rvCity.setAdapter(new CommonAdapter<CityBean>(AddCityActivity.this,R.layout.item_selected_city_header_item, cityList) {
            @Override
            public void convert(ViewHolder holder, CityBean cityBean) {
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                tvName.setText(cityBean.getCityZh());
                if (cityBean.isAdd()) {
                    tvName.setTextColor(getResources().getColor(R.color.color_theme));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_add_bg);
                } else {
                    tvName.setTextColor(getResources().getColor(R.color.c333333));
                    tvName.setBackgroundResource(R.drawable.item_selected_city_header_bg);
                }
                // Tapping a hot city goes straight to addCity, which reports an already-added city
                // instead of saving it again.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCity(cityBean);
                    }
                });
            }
        });

        rvCity.setLayoutManager(new GridLayoutManager(this, 3));

        rvProvince.setAdapter(new CommonAdapter<CityBean>(AddCityActivity.this,R.layout.item_selected_city_header_item, provinceList) {
            @Override
            public void convert(ViewHolder holder, CityBean cityBean) {
                holder.setText(R.id.tvName, cityBean.getProvinceZh());
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddCityActivity.this, ChooseCityActivity.class);
                        // The flag is set on the shared bean held in provinceList, so it stays set
                        // after the user returns.
                        cityBean.setSelectedCity(true);
                        intent.putExtra("BEAN_DATA", cityBean);
                        intent.putExtra("location", location);
                        startActivity(intent);
                    }
                });
            }
        });

        rvProvince.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void initEvent() {
        etSearchCity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no city data loaded, typing changes nothing on screen.
                if(DataUtils.isListEmpty(mBodyDatas)) return;
                String query = s.toString();
                // An empty query brings back the hot-city and province panel and hides the results
                // list.
                if (TextUtils.isEmpty(query)) {
                    flCity.setVisibility(View.VISIBLE);
                    rvSearch.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.GONE);
                    mSearchCityList.clear();
                } else {
                    flCity.setVisibility(View.GONE);
                    rvSearch.setVisibility(View.VISIBLE);
                    mSearchCityList.clear();
                    for (CityBean city : mBodyDatas) {
                        boolean isZh, isEn;
                        // Matching runs both ways: a city matches when a field contains the query,
                        // or when the query contains a field, so typing "北京市朝阳" still finds 北京.
                        isZh = query.contains(city.getCityZh()) || query.contains(city.getLeaderZh()) || query.contains(city.getProvinceZh());
                        isEn = query.contains(city.getCityEn()) || query.contains(city.getLeaderEn()) || query.contains(city.getProvinceEn());
                        if (city.getCityZh().contains(query) || city.getLeaderZh().contains(query) || city.getProvinceZh().contains(query) ||
                                city.getCityEn().contains(query) || city.getLeaderEn().contains(query) || city.getProvinceEn().contains(query) || isZh || isEn) {
                            mSearchCityList.add(city);
                        }
                    }
                }
                // For an empty query this runs with the cleared list, so the empty-state view is
                // shown here and then hidden again by afterTextChanged, which runs after
                // onTextChanged.
                mSearchAdapter.setDatas(mSearchCityList);
                if (DataUtils.isListEmpty(mSearchCityList)) {
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    rlEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Undoes the empty-state view that onTextChanged shows when the field is cleared.
                if (TextUtils.isEmpty(etSearchCity.getText().toString())){
                    rlEmpty.setVisibility(View.GONE);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Position indexes mSearchCityList, the same list the adapter was given.
                if (ClickUtils.isClickAllowed()) {
                    //保存此城市到数据库
                    addCity(mSearchCityList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    private void addCity(CityBean cityBean) {
        // isAdd is only set from the database for hot-city beans, so search results also go on to
        // the checks below.
        if (cityBean.isAdd()) {
            ToastUtil.showSystemToast(AddCityActivity.this,"您已经添加当前城市");
            return;
        }
        // The cap of 6 cities and the database duplicate check run only when the fragment's static
        // list is non-null and non-empty; otherwise the city is saved without either check.
        if (!DataUtils.isListEmpty(WeatherManagerFragment.mCityManageList)) {
            if (WeatherManagerFragment.mCityManageList.size() >= 6) {
                ToastUtil.showSystemToast(AddCityActivity.this,"最多添加6个城市");
                return;
            }
            if (WeatherDBOperate.getInstance().searchCityManage(cityBean.getCityZh()) > 0) {
                ToastUtil.showSystemToast(AddCityActivity.this,"您已经添加当前城市");
                return;
            }
        }
        CityManage cityManage = new CityManage();
        cityManage.setShowCityName(cityBean.getCityZh());
        // Coordinates are stored as latitude, a colon, then longitude: 39.9 and 116.4 become
        // "39.9:116.4".
        cityManage.setLocationLatLng(cityBean.getLat() + ":" + cityBean.getLon());
        cityManage.setCityName(cityBean.getCityZh());
        cityManage.setProvinces(cityBean.getProvinceZh());

        // In first-run mode the city is also recorded as the default; default_city_code receives
        // the city name, the same value as default_city_name.
        if (!TextUtils.isEmpty(location)) {
            cityManage.setLocation(location);
            //将定位的城市信息保存到本地
            SPUtils.putString(AddCityActivity.this, "default_city_name",cityManage.getCityName());
            SPUtils.putString(AddCityActivity.this,"default_city",cityManage.getShowCityName());
            SPUtils.putString(AddCityActivity.this,"default_city_code",cityManage.getCityName());
            SPUtils.putString(AddCityActivity.this,"default_provinces",cityManage.getProvinces());
            SPUtils.putString(AddCityActivity.this,"longitude_latitude",cityManage.getLocationLatLng());
        } else {
            cityManage.setLocation("noLocation");
        }
        WeatherDBOperate.getInstance().saveCityManage(cityManage);
        // This activity is itself subscribed to CityManagerEvent, so this post also reaches
        // getCityManagerEvent, which calls finish.
        EventBus.getDefault().post(new CityManagerEvent());
        EventBus.getDefault().post(new WeatherManagerEvent());
        DisplayUtils.closeKeybord(AddCityActivity.this, etSearchCity);
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }


    @Override
    public void onBackPressed() {
        // Routes the system back key through onBack so the first-run rule applies to it as well.
        onBack();
    }

    private void onBack() {
        // In first-run mode leaving is refused, because the only way out is addCity, which
        // finishes the activity itself.
        if (!TextUtils.isEmpty(location)){
            ToastUtil.showSystemToast(AddCityActivity.this,"至少选择一个城市");
            return;
        }
        DisplayUtils.closeKeybord(AddCityActivity.this, etSearchCity);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCityManagerEvent(CityManagerEvent cityManagerEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
