package com.galnovex.cysatec.newcustomer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.AddressObjectResponse;
import com.galnovex.cysatec.bean.NearByPositionEnty;
import com.galnovex.cysatec.sdk.net.HttpAsynCallback;
import com.galnovex.cysatec.sdk.net.HttpParamsComble;
import com.galnovex.cysatec.utils.ConstantsStr;
import com.galnovex.cysatec.utils.GsonUtils;
import com.galnovex.netlibrary.HttpException;
import com.galnovex.netlibrary.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Wraps the customer address endpoints. Every result and error is passed to the given
 * IAddressListener.
 */
public class CustomerPositionBiz implements ICustomerPositionBiz{
    private final Context mContext;

    public CustomerPositionBiz() {
        // Holds the application context, not an Activity, so pending requests do not keep a screen
        // alive.
        mContext = BaseApplication.getInstance();
    }

    @Override
    public void getAddressList(final String lng, final String lat, final String key, final int page, final String city, final String distrct, final IAddressListener iAddressListener) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> dataMap = new HashMap<>();
                // Lat is sent only together with Lng, and only when Lng is not empty. Lat itself
                // is not checked.
                if (ConstantsStr.isNotEmty(lng)) {
                    dataMap.put("Lng", lng);
                    dataMap.put("Lat", lat);
                }

                // An empty search key is still sent. Only null leaves it out.
                if (key!=null) {
                    dataMap.put("search", key);
                }

                // page is always sent, as a decimal string.
                dataMap.put("page", page+"");

                if(ConstantsStr.isNotEmty(city)){
                    dataMap.put("city", city);
                }

                if(ConstantsStr.isNotEmty(distrct)){
                    dataMap.put("district", distrct);
                }

                Log.e("yy", "createParamsMap: toString = "+dataMap.toString() );

                return dataMap;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.customer_address_list);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<List<AddressObject>>() {
            @Override
            public List<AddressObject> parseData(Gson gson, String data) {
                List<AddressObject> list = null;
                // Empty data gives a null list passed to sucess, so listeners must handle null.
                if (!TextUtils.isEmpty(data)) {
                    AddressObjectResponse.Data object = gson.fromJson(data,AddressObjectResponse.Data.class);
                    list = object.list;
                }
                return list;
            }

            @Override
            public void onAsynSuccess(List<AddressObject> result, Object tag) {
                iAddressListener.sucess(result);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                // Failures reach the listener only as the exception's error description text.
                iAddressListener.fail(exception.getError_description());
            }
        });
    }


    @Override
    public void getRecommendAddressList(final String address, final IAddressListener iAddressListener) {
        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> dataMap = new HashMap<>();
                if (ConstantsStr.isNotEmty(address)) {
                    dataMap.put("address", address);
                }

                Log.e("yy", "createParamsMap: toString = "+dataMap.toString() );

                return dataMap;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.customer_address_recommend);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<List<AddressObject>>() {
            @Override
            public List<AddressObject> parseData(Gson gson, String data) {
                // Same parsing as the address list. Empty data yields null.
                List<AddressObject> list = null;
                if (!TextUtils.isEmpty(data)) {
                    AddressObjectResponse.Data object = gson.fromJson(data,AddressObjectResponse.Data.class);
                    list = object.list;
                }
                return list;
            }

            @Override
            public void onAsynSuccess(List<AddressObject> result, Object tag) {
                iAddressListener.sucess(result);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                iAddressListener.fail(exception.getError_description());
            }
        });
    }

    @Override
    public void getPositionAdjustList(final NearByPositionEnty nearByPositionEnty, final IAddressListener iAddressListener) {

        HttpUtil.request(new HttpParamsComble() {
            @Override
            public HashMap<String, String> createParamsMap() {
                HashMap<String, String> dataMap = new HashMap<>();
                // The whole entity is sent as one JSON string in the "data" parameter.
                String json = GsonUtils.ObjectToJson(nearByPositionEnty);
                dataMap.put("data", json);

                Log.e("yy", "createParamsMap: toString = "+dataMap.toString() );

                return dataMap;
            }

            @Override
            public String getBaseUrl() {
                return mContext.getString(R.string.customer_position_adjust);
            }

            @Override
            public Object getTag() {
                return null;
            }
        }, new HttpAsynCallback<List<AddressObject>>() {
            @Override
            public List<AddressObject> parseData(Gson gson, String data) {
                List<AddressObject> list = null;
                if (!TextUtils.isEmpty(data)) {
                    // This response uses a different shape, where the list is read from the data
                    // field of addressList.
                    AddressObjectResponse.addressList object = gson.fromJson(data,AddressObjectResponse.addressList.class);
                    list = object.data;
                }
                return list;
            }

            @Override
            public void onAsynSuccess(List<AddressObject> result, Object tag) {
                iAddressListener.sucess(result);
            }

            @Override
            public void onAsynError(HttpException exception, Object tag) {
                iAddressListener.fail(exception.getError_description());
            }
        });
    }
}
