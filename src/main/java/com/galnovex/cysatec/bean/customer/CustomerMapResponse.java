package com.galnovex.cysatec.bean.customer;

import java.util.List;

/**
 * 客户地图source实体类
 */
public class CustomerMapResponse {

    public Data data;

    /**
     * This is an inner class, not a static one, so reflection needs an outer instance. Gson
     * handles that case.
     */
    public class Data {
        public String version;
        public List<CustomerDetail> list;

    }
}
