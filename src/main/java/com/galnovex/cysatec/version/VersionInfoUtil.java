package com.galnovex.cysatec.version;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galnovex.cysatec.base.BaseApplication;

/**
 * Reads this app's version name and package from the package manager.
 */
public class VersionInfoUtil {

    public static String getVersionName() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The last part of the package name, e.g. "cysatec" for com.galnovex.cysatec.
     */
    public static String getShortAppPackageName() {
        String pkg = BaseApplication.getInstance().getPackageName();
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }
}
