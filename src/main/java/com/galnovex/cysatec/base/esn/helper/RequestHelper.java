package com.galnovex.cysatec.base.esn.helper;

import android.text.TextUtils;

import com.galnovex.cysatec.base.esn.vo.Jmodel;

public class RequestHelper {

    /**
     * 提供统一判断请求的状态
     */
    public static boolean isOK(Jmodel jmodel) {
        boolean isOhyea = false;
        if (null == jmodel) {
            return isOhyea;
        }
        String error_code = jmodel.getError_code();
        if (TextUtils.isEmpty(error_code)) {
            return isOhyea;
        }
        if (error_code.equals(String.valueOf(0))) {
            isOhyea = true;
        }

        return isOhyea;
    }
}
