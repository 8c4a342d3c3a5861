/*
 * Checks whether the device can provide a location and prompts the user to enable it.
 * isCheckGPSIsOpen asks the LocationManager for the state of the GPS and network providers.
 * startGPSSetting shows a CommonDialog with a title, an explanation and button labels. Its click
 * callback opens the system location settings screen and then runs the caller's optional listener.
 */
package com.yx.tqyj.manager;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.yx.tqyj.view.CommonDialog;

public class PermissionManager {


    /**
     * 校验GPS 是否打开
     * @param context
     * @return
     */
    public static boolean isCheckGPSIsOpen(Context context) {
        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough, so GPS off with network on still returns true.
        if (isGpsProvider || isNetWorkProvider) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 弹窗提示打开GPS 设置
     * @param context
     * @param clickListener
     */
    public static void startGPSSetting(Context context, CommonDialog.OnClickListener clickListener) {
        new CommonDialog(context).setDialogTitleText("开启定位服务")
                .setDialogContentText("定位仅用于提供气象信息，天气预通承诺您的定位信息不会泄漏")
                .setDialogConfirmText("立即打开")
                .setDialogCancelText("放弃")
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        //提示GPS开启
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The listener below runs as soon as startActivity returns, not when the
                        // user comes back from settings.
                        context.startActivity(intent);

                        // Callers may pass null when they need no follow-up.
                        if (clickListener != null) {
                            clickListener.onClick();
                        }


                    }
                })
                .showDialog();
    }

}
