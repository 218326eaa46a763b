/*
 * Wraps one Baidu LocationClient, configured once from LocationClientOptions, and relays each
 * result to a LocationListener through an adapter listener registered in the constructor. start
 * and stop only switch the client on and off; the adapter stays registered for the proxy's whole
 * life.
 */
package com.cysatec.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 按 LocationClientOptions 用百度定位取位置，结果交给 LocationListener；start() 开始，stop() 停止。
 */
public class LocationProxy {

    private final LocationClient client;
    /**
     * Kept as a field, so the same adapter instance stays referenced as long as the client.
     */
    private final BDLocationListener bdListener;

    public LocationProxy(final LocationListeners.LocationListener listener, LocationClientOptions options) {
        client = new LocationClient(options.getContext());
        client.setLocOption(options.toClientOption());
        bdListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Passed through unchanged, with no filtering, so every result the client delivers
                // reaches the listener.
                listener.onReceiveLocation(location);
            }
        };
        client.registerLocationListener(bdListener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
