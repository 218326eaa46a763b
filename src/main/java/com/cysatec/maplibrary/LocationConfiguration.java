package com.cysatec.maplibrary;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.location.LocationClientOption;

/**
 * Immutable location settings, built only through Builder; every field is copied once at build
 * time.
 */
public final class LocationConfiguration {
    private static int SCAN_TIME_CONDITION = 500;
    final Context mContext;// 必备的 
    final Resources resources;
    /**
     * 间隔时间
     */
    final int scanTime;
    /**
     * 未获得权限
     */
    final String locationNoPermisionHint;
    /**
     * 没有服务
     */
    final String locationNoAddressHint;
    /**
     * 没有网络
     */
    final String locationNoNetHint;
    /**
     * 地址类型
     */
    final String addrType;
    /**
     * 定位优先级
     */
    final int priority;
    /**
     * true 禁用缓存
     */
    final boolean disableCache;
    final boolean openGps;
    final boolean isNeedAddress;
    final boolean isNeedLocationPoiList;
    final String coorype;
    final LocationClientOption.LocationMode locationMode;
    final boolean isNeedToast;

    /**
     * The builder's context is never null here because the Builder constructor rejects null.
     */
    private LocationConfiguration(final Builder builder) {
        resources = builder.mContext.getResources();
        mContext = builder.mContext;
        scanTime = builder.scanTime;
        locationNoPermisionHint = builder.locationNoPermisionHint;
        locationNoAddressHint = builder.locationNoAddressHint;
        locationNoNetHint = builder.locationNoNetHint;
        priority = builder.priority;
        disableCache = builder.disableCache;
        openGps = builder.openGps;
        isNeedAddress = builder.isNeedAddress;
        isNeedLocationPoiList = builder.isNeedLocationPoiList;
        coorype = builder.coorype;
        addrType = builder.addrType;
        locationMode = builder.locationMode;
        isNeedToast = builder.isNeedToast;
    }

    /**
     * 地图返回配置信息  builder构建类
     */
    public static class Builder {
        /**
         * Collects location settings with defaults: 500 ms scan interval, priority 1, cache
         * disabled, GPS on, address and POI list wanted, toasts on, address type "all",
         * coordinates "bd09ll", high-accuracy mode.
         */
        private String ERROR_CONTEXT_IS_NULL = "LocationConfiguration Context can not null";
        final Context mContext;
        int scanTime = SCAN_TIME_CONDITION;// 定位间隔时间
        String locationNoPermisionHint;
        String locationNoAddressHint;
        String locationNoNetHint;
        int priority = 1;
        boolean disableCache = true;
        boolean openGps = true;
        boolean isNeedLocationPoiList = true;
        boolean isNeedAddress = true;
        boolean isNeedToast = true ;// 是否需要弹出提示
        String addrType = "all";
        String coorype = "bd09ll";
        LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;

        /**
         * The three hint texts default to this library's string resources and can be overridden by
         * the setters.
         */
        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException(ERROR_CONTEXT_IS_NULL);
            }
            mContext = context;
            locationNoPermisionHint = context.getString(R.string.loc_no_permision);
            locationNoAddressHint = context.getString(R.string.loc_no_address);
            locationNoNetHint = context.getString(R.string.loc_no_net);
        }

        /**
         * Passed unchanged to LocationClientOption.setScanSpan; no range is checked here.
         */
        public Builder setScanTime(int scanTime) {
            this.scanTime = scanTime;
            return this;
        }

        public Builder setLocationNoPermisionHint(String locationNoPermisionHint) {
            this.locationNoPermisionHint = locationNoPermisionHint;
            return this;
        }

        public Builder setLocationNoAddressHint(String locationNoAddressHint) {
            this.locationNoAddressHint = locationNoAddressHint;
            return this;
        }

        public Builder setLocationNoNetHint(String locationNoNetHint) {
            this.locationNoNetHint = locationNoNetHint;
            return this;
        }
        public Builder setAddrType(String addrType) {
            this.addrType = addrType;
            return this;
        }
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
        public Builder setCoorype(String coorype) {
            this.coorype = coorype;
            return this;
        }
        public Builder setDisableCache(boolean disableCache) {
            this.disableCache = disableCache;
            return this;
        }
        public Builder setLocationMode(LocationClientOption.LocationMode locationMode) {
            this.locationMode = locationMode;
            return this;
        }

        /**
         * Only the builder's value is read here; BaiduLocationUtils shows its toasts whatever this
         * flag holds.
         */
        public boolean isNeedToast() {
            return isNeedToast;
        }

        public Builder setNeedToast(boolean needToast) {
            isNeedToast = needToast;
            return this;
        }

        public Builder setNeedAddress(boolean needAddress) {
            isNeedAddress = needAddress;
            return this;
        }

        public Builder setNeedLocationPoiList(boolean needLocationPoiList) {
            isNeedLocationPoiList = needLocationPoiList;
            return this;
        }

        public Builder setOpenGps(boolean openGps) {
            this.openGps = openGps;
            return this;
        }

        /**
         * Setters are not validated, so nulls or odd values given to them reach the SDK options as
         * they are.
         */
        public LocationConfiguration build() {
            return new LocationConfiguration(this);
        }
    }
}
