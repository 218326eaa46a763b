package com.galnovex.cysatec.newcustomer;

import com.galnovex.cysatec.bean.NearByPositionEnty;

/**
 * Address lookup operations. Each is asynchronous and reports through the listener.
 */
public interface ICustomerPositionBiz {
    void getAddressList(String lng, String lat, String key, int page, String city, String distrct, IAddressListener iAddressListener);

    void getRecommendAddressList(String address, IAddressListener iAddressListener);

    void getPositionAdjustList(NearByPositionEnty nearByPositionEnty, IAddressListener iAddressListener);
}
