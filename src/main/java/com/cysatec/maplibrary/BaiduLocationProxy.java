package com.cysatec.maplibrary;

import android.os.PowerManager;

/**
 * Adapts the shared BaiduLocationUtils singleton to ILocationProxy; every proxy drives the same
 * underlying client.
 */
public class BaiduLocationProxy implements ILocationProxy {
    private static String TAG = BaiduLocationProxy.class.getName();
    private static String ERROR_ARGUMENT_1 = "%s BaiduLocationUtils.OnRegistLocation can not be null";
    private BaiduLocationUtils mLocationUtils;

    private PowerManager.WakeLock wakeLock = null;// 锁屏唤醒
    /**
     * 定位用户实时坐标
     */
    BaiduLocationUtils.OnRegistLocation registLocation;

    /**
     * Rejects a null callback up front; the configuration is pushed into the singleton at once,
     * replacing any earlier one.
     */
    public BaiduLocationProxy(BaiduLocationUtils.OnRegistLocation registLocation, LocationConfiguration configuration) {
        if (registLocation == null) {
            throw new IllegalArgumentException(String.format(ERROR_ARGUMENT_1, TAG));
        }
        this.registLocation = registLocation;
        setConfiguration(configuration);
    }

    private void setConfiguration(LocationConfiguration configuration) {
        BaiduLocationUtils.getInstance().init(configuration);
    }

    @Override
    public void startLocation() {
        // Fetched lazily here, so stop and restart before the first start see null and act
        // accordingly.
        mLocationUtils = BaiduLocationUtils.getInstance();
        mLocationUtils.setOnLocationListener(registLocation);
        mLocationUtils.startLoaction();
    }

    @Override
    public void stopLocation() {
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
    }

    public boolean isLocationStarted() {
        return mLocationUtils != null
                ? mLocationUtils.isLocationStarted()
                : false;
    }

    @Override
    public void restartLocation() {
        // Before any start there is no client to resume, so a full start is done instead.
        if (mLocationUtils != null) {
            // A full start registers the SDK listener again, which stopLocation removed.
            mLocationUtils.setOnLocationListener(registLocation);
            mLocationUtils.startLoaction();
        } else {
            startLocation();
        }
    }
}
