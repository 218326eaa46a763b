package com.galnovex.cysatec.base.esn.contants;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.ESNBaseApplication;

/**
 * ESN 接口地址配置
 */
public class ESNUrlConstants {

    /** ESN 接口地址前缀:服务器地址(字符串 host_name_production)下的 /esn/ */
    public static final String URL_INVOKE_PREFIX =
            ESNBaseApplication.getContext().getString(R.string.host_name_production) + "/esn/";

    /** 接口参数是否签名(ek) */
    public static final boolean API_ENCRYPT = true;

    /** 签名用的盐 */
    public static final String API_SALT = "YOUR_API_SIGN_SALT";

    /** 是否为营销产品(本应用) */
    public static final boolean ISYINGXIAO = true;
}
