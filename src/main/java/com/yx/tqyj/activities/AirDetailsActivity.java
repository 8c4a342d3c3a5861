/*
 * Screen that hosts one AirFragment: it reads three string extras from its launching intent and
 * passes them on unchanged, under the same keys, as the fragment's arguments.
 */
package com.yx.tqyj.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yx.tqyj.R;
import com.yx.tqyj.fragment.AirFragment;

public class AirDetailsActivity extends com.yx.tqyj.base.BaseActivity {
    private String mCityName;
    private String mStreet;
    private String mLlTude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_air_details;
    }

    @Override
    public void initView() {
        super.initView();

        hideTitle();
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; with none, getExtras returns null and this line
        // throws.
        mCityName = bundle.getString("city_name");
        mStreet = bundle.getString("Street");
        mLlTude = bundle.getString("longitude_latitude");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AirFragment airFragment = new AirFragment();
        Bundle bun = new Bundle();
        bun.putString("city_name", mCityName);
        bun.putString("longitude_latitude", mLlTude);
        bun.putString("Street", mStreet);
        airFragment.setArguments(bun);
        // Replace removes any fragment already in fl_fragment, so only this AirFragment stays in
        // the container.
        fragmentTransaction.replace(R.id.fl_fragment, airFragment);
        fragmentTransaction.commit();
    }
}
