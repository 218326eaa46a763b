package com.galnovex.cysatec.bean.customer;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.common.CommonResponse;

import java.util.ArrayList;

/**
 * Desc: 客户列表Response
 */
public class CustomerObjectResponse extends CommonResponse {
    public Data data;

    public class Data {
        public int count;
        public int timestamp;

        /**
         * The integer flags are 0 when the key is absent.
         */
        @SerializedName("isLink")
        public int isLink;//是否链接app
        @SerializedName("isShowButton")
        public int isShowButton;

        @SerializedName("overNum")
        public int overNum;


        /**
         * The list is declared as ArrayList, so Gson builds an ArrayList directly.
         */
        public ArrayList<CustomerObject> list;
    }

}
