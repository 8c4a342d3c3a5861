/*
 * Looks up this app's installed version name through the package manager.
 */
package com.yx.tqyj.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemCallUtils {

    /**
     * 当前安装的版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown when the app's own package name is not found.
            return "";
        }
    }
}
