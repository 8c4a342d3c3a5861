/*
 * While a spinning icon plays, LocationUtli is asked for a location fix. On a fix, a CityManage
 * entry is built: its name fields come from preferences stored under the default_provinces,
 * default_city_name and default_city keys, and its coordinates and street come from the fix. The
 * entry is saved through WeatherDBOperate and MainActivity opens. On failure, the stored
 * default_city_name decides the next screen. Every path that leaves this screen also finishes it,
 * so back never returns here.
 */
package com.yx.tqyj.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.yx.tqyj.R;
import com.yx.tqyj.activities.city.AddCityActivity;
import com.yx.tqyj.bean.CityManage;
import com.yx.tqyj.db.WeatherDBOperate;
import com.yx.tqyj.fragment.WeatherManagerFragment;
import com.yx.tqyj.util.LocationUtli;
import com.yx.tqyj.util.SPUtils;

/**
 * Startup location screen: on success saves the located city and opens MainActivity; on failure
 * asks for a city if none was stored before, else opens MainActivity.
 */
public class LocationActivity extends AppCompatActivity {
    ImageView iv_loading;
    FrameLayout fl_loading;
    TextView tv_location;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        iv_loading = findViewById(R.id.iv_loading);
        fl_loading = findViewById(R.id.fl_loading);
        tv_location = findViewById(R.id.tv_location);
        // The linear interpolator makes the loading animation run at a constant rate instead of
        // easing in and out.
        Animation loadingAnim = AnimationUtils.loadAnimation(this, R.anim.loacation_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadingAnim.setInterpolator(linearInterpolator);
        iv_loading.startAnimation(loadingAnim);

        new LocationUtli().initLocation(this, new LocationUtli.LocationListener() {
            @Override
            public void onReceiveLocation(String city, String street, String latlng, String cityCode) {
                tv_location.setText("定位成功");
                // The animation is cleared before hiding the icon, so it does not keep running on
                // a view that is gone.
                iv_loading.clearAnimation();
                iv_loading.setVisibility(View.GONE);
                // The street goes into a static field, so it is shared process-wide rather than
                // passed through an intent.
                WeatherManagerFragment.street = street;
                String provinces = SPUtils.getString(LocationActivity.this, "default_provinces", "");//省份
                String cityName = SPUtils.getString(LocationActivity.this, "default_city_name", "");//城市名
                String showCityName = SPUtils.getString(LocationActivity.this, "default_city", "");//显示的城市名
                CityManage cityManage = new CityManage();
                cityManage.setShowCityName(showCityName);
                cityManage.setLocationLatLng(latlng);
                cityManage.setCityName(cityName);
                cityManage.setProvinces(provinces);
                cityManage.setStreet(street);
                // Marks this entry with the "isLocation" value, the same one passed to
                // AddCityActivity on the failure path.
                cityManage.setLocation("isLocation");
                String json = new Gson().toJson(cityManage);
                // The JSON is built only to be logged; the object itself is what gets saved.
                Log.e("cityCode", json);
                // Saved before MainActivity starts, so the entry is already stored when that
                // screen opens.
                WeatherDBOperate.getInstance().saveCityManage(cityManage);

                startActivity(new Intent(LocationActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onReceiveError() {
                tv_location.setText("定位失败");
                iv_loading.clearAnimation();
                iv_loading.setVisibility(View.GONE);
                // On failure the loading frame switches to the failure icon; the spinner is
                // stopped and hidden just as on success.
                fl_loading.setBackgroundResource(R.drawable.icon_location_fail);
                String s = SPUtils.getString(LocationActivity.this, "default_city_name", "");
                // If a default city was stored earlier, the main screen opens with the saved cities.
                if (TextUtils.isEmpty(s)) {
                    Intent intent = new Intent(LocationActivity.this, AddCityActivity.class);
                    // Tells AddCityActivity it was opened from the location flow, using the same
                    // "isLocation" marker.
                    intent.putExtra("location", "isLocation");
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(LocationActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onClose() {

            }
        });

    }
}
