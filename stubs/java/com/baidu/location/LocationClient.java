// Stand-in for the Baidu Location SDK (com.baidu.location): there is no positioning device or Baidu service here,
// so the client reports the location set on this stand-in: setMockLocation(...), or the system properties
// baidu.location.lat, baidu.location.lng, baidu.location.addr, baidu.location.city, baidu.location.poi;
// by default a fixed point in Beijing. Results are delivered on the main thread to the registered listeners,
// once per requestLocation()/start() and then every scan span (if at least 1000 ms) while started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final double DEFAULT_LAT = 39.915119;
    private static final double DEFAULT_LNG = 116.403963;
    private static final String DEFAULT_ADDR = "北京市东城区东长安街";
    private static final String DEFAULT_CITY = "北京市";
    private static final String DEFAULT_POI = "天安门";

    private static BDLocation sMockLocation;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private boolean mFirstPending;

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            mFirstPending = false;
            if (!mStarted) {
                return;
            }
            deliver(false);
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context;
    }

    /** Sets the location every client reports from now on (null: back to the properties / default). */
    public static void setMockLocation(BDLocation location) {
        sMockLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mFirstPending = true;
        mHandler.post(mScan);
    }

    public void stop() {
        mStarted = false;
        mFirstPending = false;
        mHandler.removeCallbacks(mScan);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Asks for one result now; 1 when the client is not started (as the SDK answers), else 0. Right after start()
     * the first result is already on its way, so no second one is sent.
     */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        if (mFirstPending) {
            return 0;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(false);
            }
        });
        return 0;
    }

    /** Asks for the nearby places; they arrive through onReceivePoi. */
    public int requestPoi() {
        if (!mStarted) {
            return 1;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(true);
            }
        });
        return 0;
    }

    private void deliver(boolean poi) {
        if (!mStarted) {
            return;
        }
        BDLocation location = currentLocation(poi);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
            if (poi) {
                listener.onReceivePoi(location);
            } else {
                listener.onReceiveLocation(location);
            }
        }
    }

    private BDLocation currentLocation(boolean poi) {
        BDLocation location;
        if (sMockLocation != null) {
            location = BDLocation.copyOf(sMockLocation);
        } else {
            location = new BDLocation();
            location.setLatitude(Double.parseDouble(System.getProperty("baidu.location.lat", "" + DEFAULT_LAT)));
            location.setLongitude(Double.parseDouble(System.getProperty("baidu.location.lng", "" + DEFAULT_LNG)));
            location.setAddrStr(System.getProperty("baidu.location.addr", DEFAULT_ADDR));
            location.city = System.getProperty("baidu.location.city", DEFAULT_CITY);
            location.radius = 30f;
            location.locType = BDLocation.TypeNetWorkLocation;
            List<Poi> pois = new ArrayList<Poi>();
            pois.add(new Poi("0", System.getProperty("baidu.location.poi", DEFAULT_POI), 1.0));
            location.poiList = pois;
        }
        return location;
    }
}
