/*
 * Requests one network-based location fix from the Baidu location SDK, stores the resolved place
 * in shared preferences and reports it to a caller-supplied listener. initLocation saves the
 * context and listener in fields, creates the client and SDK listener once, registers the
 * listener, sets bd09ll coordinates with address lookup, then starts the client and requests a
 * fix. The inner callback reads the fix and checks whether the district matches a city record from
 * WeatherDBOperate. It writes the place keys through SPUtils and then calls either
 * onReceiveLocation or errorCall. Its finally block tears the client down, so initLocation must be
 * called again for each new fix.
 */
package com.yx.tqyj.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.yx.tqyj.R;
import com.yx.tqyj.bean.CityBean;
import com.yx.tqyj.db.WeatherDBOperate;

import java.util.List;

public class LocationUtli {

    /**
     * Both fields are overwritten on every initLocation call, and the inner callback reads
     * whichever values were set last.
     */
    private Context context;
    private LocationListener locationListener;
    /**
     * Created lazily and reused across calls; because the callback unregisters this listener after
     * each result, initLocation registers it again every time.
     */
    private MyLocationListener mBDLocationListener;
    private LocationClient mLocationClient;

    public interface LocationListener {
        /**
         * latitude_longitude puts latitude first, joined by a colon, for example "23.12:113.26".
         */
        void onReceiveLocation(String city, String street, String latitude_longitude, String area);

        /**
         * Default no-op that nothing in this class calls.
         */
        default void onClose() {

        }

        void onReceiveError();
    }

    public void initLocation(Context context, LocationListener locationListener) {
        this.context = context;
        this.locationListener = locationListener;
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context.getApplicationContext());
        }
        if (mBDLocationListener == null) {
            mBDLocationListener = new MyLocationListener();
        }
        //注册监听函数
        mLocationClient.registerLocationListener(mBDLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // Address lookup is what supplies the city, province, district, street and city code that
        // the callback requires.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        // Asks for a fix right after start instead of waiting for the client's own schedule.
        mLocationClient.requestLocation();
    }

    /*****
     *
     * 定位结果回调，只处理网络定位结果
     *
     */
    class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {

                if (null == location) {
                    ToastUtil.showShortToast(context, context.getString(R.string.location_fail));
                    errorCall();
                    return;
                }

                int locType = location.getLocType();
                // Only network fixes that carry a city go on; a fix of any other type goes to
                // errorCall even when it has a city.
                if (BDLocation.TypeNetWorkLocation == locType && null != location.getCity()) {
                    String city = location.getCity();
                    if (null != city) {
                        boolean serviceCounty = false;
                        // For province "广东省" and district "天河区", a record with provinceZh "广东" and
                        // cityZh "天河" sets the flag. The loop never breaks or resets the flag, so
                        // one match anywhere is enough.
                        List<CityBean> cityBeans = WeatherDBOperate.getInstance().getCityBeans(context);
                        for (CityBean cityBean : cityBeans) {
                            // Uses contains, not equals, so "广东省" matches a stored "广东".
                            if (location.getProvince().contains(cityBean.getProvinceZh()) && location.getDistrict().contains(cityBean.getCityZh())) {
                                serviceCounty = true;
                            }
                        }
                        // If no record matched, the district is passed as "" to formatCity and
                        // default_city falls back to the plain city name.
                        SPUtils.putString(context, "default_city_name", MyUtil.formatCity(city, serviceCounty ? location.getDistrict() : ""));
                        //返回区域名称
                        SPUtils.putString(context, "default_city", serviceCounty ? location.getDistrict() : location.getCity());
                        //返回cityCode
                        SPUtils.putString(context, "default_city_code", location.getCityCode());
                        SPUtils.putString(context, "default_provinces", MyUtil.formatProvince(location.getProvince()));
                        SPUtils.putString(context, "Street", location.getStreet());
                        // Stored as latitude then longitude, despite the key's order.
                        SPUtils.putString(context, "longitude_latitude", location.getLatitude() + ":" + location.getLongitude());
                        SPUtils.putString(context, "area", location.getDistrict());
                        LogUtil.e("BDLocation", "BDLocation.TypeNetWorkLocation 定位成功" + new Gson().toJson(location));
                        if (locationListener != null) {
                            // The listener gets the same formatted name that was just stored under
                            // default_city_name.
                            locationListener.onReceiveLocation(MyUtil.formatCity(city, serviceCounty ? location.getDistrict() : ""), location.getStreet(), location.getLatitude() + ":" + location.getLongitude(), location.getDistrict());
                        }
                    } else {
                        errorCall();
                    }
                } else {
                    errorCall();
                }
            } catch (Exception e) {
                // Any exception while matching or storing, such as a null province or district in
                // the loop, is reported as a failed fix.
                errorCall();
            } finally {
                // Stop and unregister run after every outcome, making each request one-shot.
                mLocationClient.stop();
                mLocationClient.unRegisterLocationListener(mBDLocationListener);
            }
        }
    }

    /**
     * Logs and then notifies the listener, if one was given; no retry is made.
     */
    private void errorCall() {
        LogUtil.e("BDLocation", "BDLocation.TypeNetWorkLocation 定位失败");
        if (null != locationListener) {
            locationListener.onReceiveError();
        }
    }

}
