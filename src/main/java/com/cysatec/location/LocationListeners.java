/*
 * Holds the callback interface to which LocationProxy forwards each Baidu location result.
 */
package com.cysatec.location;

import com.baidu.location.BDLocation;

/**
 * 定位结果的回调。
 */
public class LocationListeners {

    /** LocationProxy 每得到一次定位结果就交给它 */
    public interface LocationListener {
        void onReceiveLocation(BDLocation location);
    }
}
