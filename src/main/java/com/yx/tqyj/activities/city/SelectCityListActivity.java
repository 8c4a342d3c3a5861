/*
 * Shows a screen for adding a city: a location header, a hot-city header and a sorted,
 * letter-indexed list of cities parsed from the city.json asset, plus a search box that swaps that
 * list for a filtered result list. initView builds the headers and adapters, initData may start a
 * location request and loads the city list, and initEvent wires clicks and search; the last two
 * read objects initView creates, so initView must run first. Each tap path ends in addCity, which
 * checks the six-city limit and duplicates, stores the city, posts update events and returns to
 * MainActivity. A non-empty location extra makes the pick mandatory.
 */
package com.yx.tqyj.activities.city;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yx.tqyj.R;
import com.yx.tqyj.activities.MainActivity;
import com.yx.tqyj.adapter.city.CityListAdapter;
import com.yx.tqyj.adapter.city.CommonAdapter;
import com.yx.tqyj.adapter.city.HeaderRecyclerAndFooterWrapperAdapter;
import com.yx.tqyj.adapter.city.OnItemClickListener;
import com.yx.tqyj.adapter.city.ViewHolder;
import com.yx.tqyj.base.BaseActivity;
import com.yx.tqyj.bean.BaseIndexPinyinBean;
import com.yx.tqyj.bean.CityBean;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.Event.CityManagerEvent;
import com.yx.tqyj.bean.HeaderBean;
import com.yx.tqyj.bean.WeatherManagerEvent;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.fragment.WeatherManagerFragment;
import com.yx.tqyj.http.DataUtils;
import com.yx.tqyj.util.DisplayUtils;
import com.yx.tqyj.util.LocationUtli;
import com.yx.tqyj.util.SPUtils;
import com.yx.tqyj.util.StringUtil;
import com.yx.tqyj.util.ToastUtil;
import com.yx.tqyj.view.WeatherWarningDialog;
import com.yx.tqyj.view.city.SuspensionDecoration;
import com.yx.tqyj.view.city.widget.IndexBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCityListActivity extends BaseActivity {

   private EditText etSearchCity;
   private FrameLayout flCity;

    private RecyclerView rvSearch;//搜索结果显示
    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    /**
     * Header beans first, then the sorted cities, in the same order as the rows of mRv; IndexBar
     * and SuspensionDecoration both read this list to place section titles and jump targets.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Index 0 is the location header and index 1 the hot-city header; the same bean objects are
     * registered with the header wrapper, so changing their lists in place changes what the
     * headers show.
     */
    private List<HeaderBean> mHeaderDatas;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SuspensionDecoration mDecoration;
    private CityListAdapter mAdapter;

    /**
     * One list object reused for every query: it is cleared and refilled on each text change and
     * passed again to mSearchAdapter.
     */
    private ArrayList<CityBean> mSearchCityList;
    private CityListAdapter mSearchAdapter;

    /**
     * Full parsed city list used when a header name is tapped; it stays null until initCityList
     * runs.
     */
    private List<CityBean> cityBeanList;
    private List<CityBean> cityJsonList;

    /**
     * Copy of cityBeanList sorted by the IndexBar's data helper; body clicks and search both read
     * it, so a click position maps to this sorted order.
     */
    private List<CityBean> mBodyDatas;

    /**
     * Intent extra. When non-empty: a failed lookup shows a dialog, addCity writes the chosen city
     * as the default, and onBack refuses to close.
     */
    private String location;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initView() {
        super.initView();

        setTitleBar(false, "添加城市", null, null, R.drawable.icon_back_black, 0, null);

        setTitleBackground(R.color.white);

        mRv = (RecyclerView) findViewById(R.id.rv);
        etSearchCity = (EditText) findViewById(R.id.et_search_city);
        mManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(mManager);
        rvSearch = (RecyclerView) findViewById(R.id.rv_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        flCity=findViewById(R.id.fl_city);
        location = getIntent().getStringExtra("location");

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();

        mSearchCityList=new ArrayList<>();

        //初始化头布局名字
        List<String> localList = new ArrayList<>();

        // The location header name comes from the first available source: the fragment's cached
        // name, then the stored location city, then a placeholder or failure text.
        if (!TextUtils.isEmpty(WeatherManagerFragment.mLocationCityName)) {
            localList.add(WeatherManagerFragment.mLocationCityName);

        } else {
            //没有定位缓存时使用数据库中的定位城市
            ArrayList<CityManage> cityManageList = WeatherDBOperate.getInstance().queryLocationCityManager("isLocation");
            //表里有定位过的城市
            if (!DataUtils.isListEmpty(cityManageList)) {
                localList.add(cityManageList.get(0).getShowCityName());

            } else {
                // With no extra the screen locates on its own; the placeholder text is what
                // initData tests to start that request.
                if (TextUtils.isEmpty(location)) {
                    //走定位流程
                    localList.add("定位中");
                }else {
                    WeatherWarningDialog dialog =new WeatherWarningDialog(this);
                    dialog.setData("定位提示",getString(R.string.auto_location_error_retry));
                    dialog.setBtnLifeindex("立即添加");
                    dialog.show();
                    localList.add("定位失败 请手动选择城市");
                }

            }
        }

        // The third argument is the short letter shown for this section in the index bar and
        // floating title.
        HeaderBean localHeaderBean=new HeaderBean(localList,"定位城市","定");
        mHeaderDatas.add(localHeaderBean);
        List<String> hotList = new ArrayList<>();
        HeaderBean mHotHeaderBean=new HeaderBean(hotList,"热门城市","热");
        mHeaderDatas.add(mHotHeaderBean);
        // Header beans go in before any city so index positions line up with the header rows at
        // the top of mRv.
        mSourceDatas.addAll(mHeaderDatas);
        // 使用indexBar
        mAdapter = new CityListAdapter(this, R.layout.item_selected_city, mBodyDatas);

        mSearchAdapter = new CityListAdapter(this, R.layout.item_selected_city, mSearchCityList);
        rvSearch.setAdapter(mSearchAdapter);

        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.item_selected_city_header:
                        // Both headers share one layout, so the bean passed in decides which names
                        // are shown.
                        final HeaderBean headerBean = (HeaderBean) o;
                        RecyclerView rvCity = holder.getView(R.id.rvCity);
                        // Each header holds a nested three-column grid of city names.
                        rvCity.setAdapter(new CommonAdapter<String>(SelectCityListActivity.this.mContext, R.layout.item_selected_city_header_item, headerBean.getCityList()) {
                            @Override
                            public void convert(final ViewHolder holder, String cityName) {
                                holder.setText(R.id.tvName, cityName);
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("cityBeanList", new Gson().toJson(cityJsonList));
                                        // This matches the tapped header name against the full
                                        // city list by Chinese name.
                                        for (CityBean cityBean : cityBeanList) {
                                            if (cityBean.getCityZh().equals(cityName)) {
                                                addCity(cityBean);
                                            }
                                        }

                                    }
                                });

                            }
                        });

                        rvCity.setLayoutManager(new GridLayoutManager(SelectCityListActivity.this.mContext, 3));
                        break;
                }
            }
        };
        // Both headers share a layout and differ only by key and bean.
        mHeaderAdapter.setHeaderView(1, R.layout.item_selected_city_header, mHeaderDatas.get(0));
        mHeaderAdapter.setHeaderView(2, R.layout.item_selected_city_header, mHeaderDatas.get(1));

        mRv.setAdapter(mHeaderAdapter);
        // Title height is 40dp and font 14sp converted to pixels, e.g. 40dp on a density-2 screen
        // gives 80px. The header offset is the wrapper's header count minus the header beans
        // already present in mSourceDatas, so those rows are not counted twice.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())).setColorTitleBg(0xffefefef).setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())).setColorTitleFont(mContext.getResources().getColor(R.color.c333333)).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // Uses the same layout manager and header offset as the decoration so tapping a letter
        // scrolls to the row the decoration titles.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
    }

    @Override
    public void initData() {
        super.initData();
        // The placeholder "定位中" is only set in initView when there is no cached, stored or passed
        // location. Only then is a fresh location requested.
        if (mHeaderDatas.get(0).getCityList().get(0).equals("定位中")) {
            LocationUtli locationUti = new LocationUtli();
            // onReceiveError does nothing, so on failure the header keeps showing the placeholder.
            locationUti.initLocation(this, new LocationUtli.LocationListener() {
                @Override
                public void onReceiveLocation(String latitude, String longitude, String altitude,String name) {
                    //定位完成后用缓存的默认城市刷新定位城市头布局
                    HeaderBean headerBean = mHeaderDatas.get(0);
                    List<String> localList = headerBean.getCityList();
                    // The header's own list is changed in place; the wrapper holds the same bean,
                    // so notifyDataSetChanged redraws it. The stored default_city is read, giving
                    // an empty string if none is stored.
                    localList.clear();
                    localList.add(SPUtils.getString(SelectCityListActivity.this, "default_city", ""));
                    mHeaderDatas.set(0, headerBean);
                    mHeaderAdapter.notifyDataSetChanged();

                }

                @Override
                public void onReceiveError() {
                }
            });
        }
        // Runs whether or not a location request started, since the list does not depend on it.
        initCityList();
    }

    @Override
    public void initEvent() {
        super.initEvent();

        //搜索结果也使用通用adapter做
        mSearchAdapter.setSearch(true);
        mSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // position indexes the filtered list as last built in onTextChanged.
                CityBean cityBean=mSearchCityList.get(position);
                addCity(cityBean);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                CityBean cityBean=mBodyDatas.get(position);
                addCity(cityBean);

            }
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            /*
             * text  输入框中改变后的字符串信息
             * start 输入框中改变的起始位置
             * before 被替换的旧文本长度
             * count 新文本长度*/
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Typing does nothing until initCityList has filled mBodyDatas.
                if(!DataUtils.isListEmpty(mBodyDatas)){
                    String content=text.toString();
                    // An emptied box restores the indexed list and hides the result list.
                    if (TextUtils.isEmpty(content)){
                        flCity.setVisibility(View.VISIBLE);
                        rvSearch.setVisibility(View.GONE);
                        mSearchCityList.clear();
                    }else {
                        flCity.setVisibility(View.GONE);
                        rvSearch.setVisibility(View.VISIBLE);
                        mSearchCityList.clear();
                        // Matching uses String.contains, so it is case-sensitive; e.g. "西安"
                        // matches the city 西安 because the field contains the query, and "陕西西安"
                        // matches it because the query contains the field.
                        for (CityBean bean:mBodyDatas){
                            // A city matches in either direction. The query can contain a field,
                            // so typing a longer text like a province plus a city still hits. Or a
                            // field can contain the query, so partial input hits.
                            boolean isContains=(content.contains(bean.getCityZh())||content.contains( bean.getLeaderZh())||
                                    content.contains(bean.getProvinceZh()) || content.contains(bean.getCityEn()) || content.contains(bean.getLeaderEn())|| content.contains(bean.getProvinceEn()));
                            boolean isContainsed=(bean.getCityZh().contains(content))||bean.getLeaderZh().contains(content)||
                                    bean.getProvinceZh().contains(content) || bean.getCityEn().contains(content) || bean.getLeaderEn().contains(content)|| bean.getProvinceEn().contains(content);
                            if (isContains||isContainsed){
                                mSearchCityList.add(bean);
                            }
                        }
                    }
                    // Passed on every change, including when the text is cleared, so the result
                    // adapter never keeps stale rows.
                    mSearchAdapter.setDatas(mSearchCityList);
                }
            }
            /*
             * s 输入框中改变后的字符串信息*/
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The title bar back button takes the same guarded path as the system back key.
        flLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

    }

    /**
     * 城市搜索结果点击 && 城市列表点击 添加城市到首页
     * @param city
     */
    private void addCity(CityBean city) {
        // Header taps can send this placeholder name, which is not a real city.
        if ("定位中".equals(city.getCityZh())){
            return;
        }
        // Both checks run only when the fragment's city list is non-empty; with no saved cities
        // any pick is accepted.
        if (!DataUtils.isListEmpty(WeatherManagerFragment.mCityManageList)) {
            // Six is the cap: a seventh city is refused with a toast.
            if (WeatherManagerFragment.mCityManageList.size()>=6){
                ToastUtil.showSystemToast(mContext,"最多添加6个城市");
                return;
            }
            int index = WeatherDBOperate.getInstance().searchCityManage(city.getCityZh());
            // A positive result from the lookup by Chinese name is treated as already added.
            if (index > 0) {
                ToastUtil.showSystemToast(mContext,"您已经添加当前城市");
                return;
            }
        }
        CityManage cityManage = new CityManage();
        cityManage.setShowCityName(city.getCityZh());
        // Coordinates are stored as "lat:lon", e.g. lat 34.3 and lon 108.9 give "34.3:108.9".
        cityManage.setLocationLatLng(city.getLat()+":"+city.getLon());
        cityManage.setCityName(city.getCityZh());
        cityManage.setProvinces(city.getProvinceZh());
        // When the screen was opened with a location extra, the chosen city becomes the stored
        // default; name, display name and code keys all receive the Chinese city name.
        if (!TextUtils.isEmpty(location)) {
            cityManage.setLocation(location);
            SPUtils.putString(this, "default_city_name", cityManage.getCityName());
            SPUtils.putString(this, "default_city", cityManage.getShowCityName());
            SPUtils.putString(this, "default_city_code", cityManage.getCityName());
            SPUtils.putString(this, "default_provinces", cityManage.getProvinces());
            SPUtils.putString(this, "longitude_latitude", cityManage.getLocationLatLng());

        } else {
            cityManage.setLocation("noLocation");
        }

        // Saved before the events are posted so listeners reading the database see the new city.
        WeatherDBOperate.getInstance().saveCityManage(cityManage);
        EventBus.getDefault().post(new CityManagerEvent());
        EventBus.getDefault().post(new WeatherManagerEvent());
        DisplayUtils.closeKeybord(this, etSearchCity);
        // Opens MainActivity and closes this screen, so no further taps reach this activity.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    private void initCityList() {
        cityBeanList = new ArrayList<>();
        cityJsonList = new ArrayList<>();
        Gson mGson = new Gson();
        // Parses the city.json asset into CityBean objects with Gson.
        cityJsonList = mGson.fromJson(StringUtil.getAssetsString(this,"city.json"), new TypeToken<List<CityBean>>() {}.getType());
        cityBeanList.addAll(cityJsonList);

        mBodyDatas=new ArrayList<>();
        mBodyDatas.addAll(cityBeanList);

        // Sorting must happen before mSourceDatas is extended so indexes and titles follow the
        // displayed order.
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        mAdapter.setDatas(mBodyDatas);
        mHeaderAdapter.notifyDataSetChanged();
        // Appended after the two header beans already added in initView.
        mSourceDatas.addAll(mBodyDatas);
        //仅更新热门城市
        HeaderBean hotHeaderBean = mHeaderDatas.get(1);
        List<String> hotList = new ArrayList<>();
        hotList.add("北京");
        hotList.add("深圳");
        hotList.add("上海");
        hotList.add("西安");
        hotList.add("广州");
        hotList.add("长沙");
        hotList.add("东莞");
        hotList.add("成都");
        hotList.add("武汉");
        // Replaces the list on the same bean the wrapper holds, so the hot header shows these
        // names on rebind.
        hotHeaderBean.setCityList(hotList);
        //更新头布局
        mHeaderAdapter.notifyItemRangeChanged(1, 2);

        // Both index views get the finished list only after headers and cities are in place.
        mIndexBar.setmSourceDatas(mSourceDatas).invalidate();
        mDecoration.setmDatas(mSourceDatas);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack(){
        // A non-empty location extra means a city must be picked first; leaving is possible only
        // through addCity.
        if (!TextUtils.isEmpty(location)) {
            ToastUtil.showSystemToast(this, "至少选择一个城市");
            return;
        }
        DisplayUtils.closeKeybord(this, etSearchCity);
        finish();
    }
}
