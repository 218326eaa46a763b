/*
 * Starts a sign-in for an ordinary customer by reusing CustomerSign. sign() filters out quick
 * repeat taps and the offline case, then shows progress and begins locating.
 */
package com.galnovex.cysatec.workField.model;

import android.content.Context;

import com.galnovex.cysatec.bean.customer.CustomerDetail;
import com.galnovex.cysatec.customer.GPSUtils;
import com.galnovex.cysatec.utils.ConstantsStr;

/**
 * 普通客户签到：先定位本机，定位成功后按签到配置走签到流程（见 CustomerSign）。
 */
public class NormalCustomerSignModel extends CustomerSign {

    private Context mContext;

    public NormalCustomerSignModel(Context mContext, CustomerDetail customerDetail) {
        super(mContext, customerDetail);
        this.mContext = mContext;
    }

    public void sign() {
        if (ConstantsStr.isFastDoubleClick()) {
            return;
        }
        // With no connection, sign() returns silently before any progress is shown.
        if (!GPSUtils.isConnectingToInternet(mContext)) {
            return;
        }
        // Progress is shown first, and the inherited location() runs after it.
        shwoProgress();
        location();
    }
}
