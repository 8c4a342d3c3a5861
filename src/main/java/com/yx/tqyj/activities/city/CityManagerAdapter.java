/*
 * Binds each managed city to a row with its name, temperature, weather icon, swipe menu and delete
 * icon. Delete mode, set by setShowDelete, shows the icon on every row and locks swiping. Outside
 * delete mode, one open swipe menu is tracked in mOpenMenu. CityManagerActivity reads isDelete and
 * cityNameList when leaving, to report what was removed.
 */
package com.yx.tqyj.activities.city;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.yx.tqyj.R;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.bean.WeatherDataBean;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.manager.WeatherManager;
import com.yx.tqyj.util.LogUtil;
import com.yx.tqyj.util.MyUtil;
import com.yx.tqyj.view.RvSlideLayout;

import java.util.ArrayList;

/**
 * Adapter for managed cities. Deletion happens either through the swipe menu or through the delete
 * icon in delete mode, and each deleted city's name is recorded.
 */
public class CityManagerAdapter extends BaseQuickAdapter<CityManage, BaseViewHolder> {
    private boolean isShowDelete;
    /**
     * Receives a row's position on tap; when it is unset, nothing is called.
     */
    OnCallBackLinstenter onCallBackLinstenter;
    /**
     * mOpenMenu holds at most one open swipe menu; holdOpenMenu sets it, and it is cleared
     * whenever it is closed here.
     */
    protected RvSlideLayout mScrollingMenu, mOpenMenu;
    private ArrayList<CityManage> manageList = new ArrayList<>();
    /**
     * Keys are assigned 0, 1, 2 in deletion order. Nothing here clears it, so it covers every
     * deletion since the adapter was created.
     */
    public SparseArray<String> cityNameList = new SparseArray<>();
    /**
     * Becomes true on the first deletion and stays true unless setDelete resets it.
     */
    private boolean isDelete = false;

    public CityManagerAdapter() {
        super(R.layout.adapter_city_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityManage item) {
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        TextView tvCity = helper.getView(R.id.tv_city);
        TextView tvTemperature = helper.getView(R.id.tv_temperature);
        ImageView ivWeather = helper.getView(R.id.iv_weather);
        RvSlideLayout rvSlideLayout = helper.getView(R.id.slidlayout);
        FrameLayout flItem = helper.getView(R.id.fl_item);
        Button btnDele = helper.getView(R.id.btn_dele);
        rvSlideLayout.initView(0.0f);
        btnDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whichever menu is open before the list shifts.
                closeOpenMenu();
                // The position is read through the holder at click time, so it stays correct after
                // earlier rows are removed.
                deleteCity(helper);
            }
        });

        tvCity.setText(item.getShowCityName());

        if (item.getTempHigh() != null) {
            tvTemperature.setText(item.getTempHigh() + "/" + item.getTempLow() + WeatherDataBean.getTemSymbol());
        }
        if (item.getWeatherImage() != null) {
            ivWeather.setImageResource(MyUtil.getWeatherImage(item.getWeatherImage(), WeatherManager.isNight()));
        }
        if (isShowDelete) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCity(helper);

            }
        });

        flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Outside delete mode, a tap first closes an open swipe menu and goes no further.
                // Only a tap with no open menu, or any tap in delete mode, reaches the callback.
                if (!isShowDelete && mOpenMenu != null && mOpenMenu.isOpen()) {
                    mOpenMenu.closeMenu();
                    mOpenMenu = null;
                } else {
                    if (onCallBackLinstenter != null) {
                        onCallBackLinstenter.onCall(helper.getLayoutPosition());
                    }
                }
            }
        });
        // In delete mode, swiping is disabled and an open menu is closed, so the two delete
        // controls are not offered at the same time.
        if (isShowDelete) {
            rvSlideLayout.setScroll(false);
            if (mOpenMenu != null && mOpenMenu.isOpen()) {
                mOpenMenu.closeMenu();
                mOpenMenu = null;
            }
        } else {
            rvSlideLayout.setScroll(true);
        }


    }

    /**
     * The database row is removed before the list entry.
     */
    private void deleteCity(BaseViewHolder helper) {
        try {
            // Flagged first; an exception from any later step is caught and ignored.
            isDelete = true;
            CityManage item = getItem(helper.getLayoutPosition());
            // Each deleted name takes the next key, so no deletion overwrites another.
            cityNameList.put(cityNameList.size(), item.getCityName());
            LogUtil.e("CityManage", new Gson().toJson(item));
            WeatherDBOperate.getInstance().deleteCityManage(item);
            getData().remove(helper.getLayoutPosition());
            // Redraws every row, so later rows rebind and their click handlers read their new
            // positions.
            notifyDataSetChanged();
        } catch (Exception e) {


        }
    }

    public boolean isDelete() {
        return isDelete;
    }

    public interface OnCallBackLinstenter {
        void onCall(int position);
    }

    public ArrayList<CityManage> getManageList() {
        return manageList;
    }

    public void setShowDelete(boolean showDelete) {
        // Rebinds all rows so convert applies the new icon visibility and swipe lock.
        isShowDelete = showDelete;
        notifyDataSetChanged();
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setScrollingMenu(RvSlideLayout scrollingMenu) {
        mScrollingMenu = scrollingMenu;
    }

    public RvSlideLayout getScrollingMenu() {
        return mScrollingMenu;
    }

    /**
     * Does nothing when no menu is open.
     */
    public void closeOpenMenu() {
        if (mOpenMenu != null && mOpenMenu.isOpen()) {
            mOpenMenu.closeMenu();
            mOpenMenu = null;
        }
    }

    public void holdOpenMenu(RvSlideLayout openMenu) {
        mOpenMenu = openMenu;
    }

    public void setOnCallBackLinstenter(OnCallBackLinstenter onCallBackLinstenter) {
        this.onCallBackLinstenter = onCallBackLinstenter;
    }
}
