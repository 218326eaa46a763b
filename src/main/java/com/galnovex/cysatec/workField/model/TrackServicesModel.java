/*
 * Takes one position fix for the real-time track. startTrackLocation() configures and starts the
 * shared BaiduLocationUtils with this object as listener. The next onReceiveLocation stops
 * locating, then either appends the point to the track file kept by TrackInfoFile or, for an
 * invalid fix, writes to the failure log.
 */
package com.galnovex.cysatec.workField.model;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.cysatec.maplibrary.BaiduLocationUtils;
import com.cysatec.maplibrary.LocationConfiguration;
import com.galnovex.cysatec.utils.DateTimeUtil;
import com.galnovex.cysatec.utils.TrackInfoFile;

/**
 * 外勤实时轨迹的一次采集：定位一次，把位置记到本地轨迹文件（TrackInfoFile），
 * 定位失败时记到失败日志。
 */
public class TrackServicesModel implements BaiduLocationUtils.OnRegistLocation {

    private static TrackServicesModel instance;
    private final Context context;
    private BaiduLocationUtils locationUtils;

    private TrackServicesModel(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed in by a caller.
        this.context = context.getApplicationContext();
    }

    public static synchronized TrackServicesModel getInstance(Context context) {
        if (instance == null) {
            instance = new TrackServicesModel(context);
        }
        return instance;
    }

    public void startTrackLocation() {
        // Each call rebuilds the configuration and re-initialises the shared locator before
        // starting it.
        LocationConfiguration configuration = new LocationConfiguration.Builder(context).setScanTime(500).build();
        locationUtils = BaiduLocationUtils.getInstance();
        locationUtils.init(configuration);
        locationUtils.setOnLocationListener(this);
        locationUtils.startLoaction();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopping on the first callback makes each start produce one recorded entry.
        if (locationUtils != null) {
            locationUtils.stopLocation();
        }
        String time = DateTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        // A null location, a zero coordinate, or Double.MIN_VALUE in either coordinate counts as a
        // failed fix, and only the failure log is written.
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0
                || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            TrackInfoFile.saveFailProtocol(time + " 定位失败");
            return;
        }
        // Each point is one line: time, latitude, longitude and address, separated by commas.
        String point = time + "," + location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr();
        String old = TrackInfoFile.readTrack();
        // The whole track text is read back and rewritten with the new line appended. Old text A
        // becomes A, a newline, then the point, while a missing or empty file gets the point
        // alone.
        TrackInfoFile.saveTrack(old == null || old.length() == 0 ? point : old + "\n" + point);
        TrackInfoFile.saveProtocol(point);
    }
}
