package com.galnovex.cysatec.workField.model;

import android.content.Context;
import android.text.TextUtils;

import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.SignConfigEnty;
import com.galnovex.cysatec.bean.SignParamEnty;
import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.customer.GPSUtils;
import com.galnovex.cysatec.utils.ConstantsStr;

import java.util.ArrayList;

public class MultiAddrSignModel extends CustomerSign {

    private Context mContext;

    public MultiAddrSignModel(Context mContext, CustomerDetail customerDetail) {
        super(mContext,customerDetail);
        this.mContext = mContext;
    }

    /**
     * Signs at an address picked from the multi-address list against customerDetail's coordinates,
     * which defaultAddrFilter may have set from the default address.
     */
    public void sign(SignConfigEnty result, AddressObject addressObject, String sign_content, ArrayList<String> sign_img) {
        // Rapid repeat taps and missing network return silently with no message.
        if(ConstantsStr.isFastDoubleClick()){
            return;
        }
        if(!GPSUtils.isConnectingToInternet(mContext)){
            return;
        }
        // Missing or zero customer coordinates cannot give a distance, so the permission dialog is
        // shown instead.
        if (TextUtils.isEmpty(customerDetail.lat)
                || TextUtils.isEmpty(customerDetail.lng)
                || customerDetail.lng.equals("0.0")
                || customerDetail.lat.equals("0.0")) {
            showEditDialogTool();
        } else {
            dismissProgress();
            SignParamEnty signParamEnty = convertSignParamEnty(addressObject.address, addressObject.name, addressObject.lat, addressObject.lng, sign_content, sign_img);
            outSideSign(result, signParamEnty, customerDetail.getLat(), customerDetail.getLng());
        }
    }

}
