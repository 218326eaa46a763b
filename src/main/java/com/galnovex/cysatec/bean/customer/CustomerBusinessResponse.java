package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Desc: 当前客户共有多少业务source
 */
public class CustomerBusinessResponse extends BaseObject {
    public Data data;

    public class Data {
        public int count;//业务总数
        /**
         * The timestamp is an int, so a server value beyond the int range would fail to parse.
         */
        public int timestamp;
        public List<CustomerBusinessObject> list;//业务数组
    }
}
