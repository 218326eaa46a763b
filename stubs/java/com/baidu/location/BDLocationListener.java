// Stand-in for the Baidu Location SDK (com.baidu.location): the callback a LocationClient reports to. Holds the
// v4 POI callback beside the later single-callback form, as the app's listeners use both.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation poiLocation) {
    }
}
