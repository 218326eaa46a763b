/*
 * Holds an immutable set of location parameters built through Builder and read by LocationProxy
 * through the package-private getContext and toClientOption. Coordinates are always requested in
 * bd09ll with GPS on and address lookup; only scanSpan varies.
 */
package com.cysatec.location;

import android.content.Context;

import com.baidu.location.LocationClientOption;

/**
 * LocationProxy 的定位参数：百度经纬度（bd09ll）、打开 GPS、要地址；scanSpan 为连续定位的间隔（毫秒），
 * 小于 1000 时只定位一次。
 */
public class LocationClientOptions {

    private static final String COOR_TYPE = "bd09ll";

    private final Context context;
    private final int scanSpan;

    private LocationClientOptions(Builder builder) {
        this.context = builder.context;
        this.scanSpan = builder.scanSpan;
    }

    Context getContext() {
        return context;
    }

    /**
     * Builds a new Baidu option object on each call.
     */
    LocationClientOption toClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType(COOR_TYPE);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setScanSpan(scanSpan);
        return option;
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 when setScanSpan is never called, which by the class rule means a single fix.
         */
        private int scanSpan;

        public Builder(Context context) {
            // Prefers the application context, so the LocationClient that holds it does not keep
            // an activity alive; falls back to the given context when there is no application
            // context.
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder setScanSpan(int scanSpan) {
            this.scanSpan = scanSpan;
            return this;
        }

        public LocationClientOptions build() {
            return new LocationClientOptions(this);
        }
    }

    /** 与 Builder 相同（旧的名字） */
    public static class LocationOptionsBuilder extends Builder {
        public LocationOptionsBuilder(Context context) {
            super(context);
        }
    }
}
