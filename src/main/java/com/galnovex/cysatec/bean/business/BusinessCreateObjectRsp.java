package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Create result; ID and IsImportant default to "" rather than null when the response omits them.
 */
public class BusinessCreateObjectRsp extends BaseObject {

    public String DiscoverDate;//发现日期
    public String ID = "";
    public String IsImportant = "";

    public Customer AccountID;

    {
        AccountID = new Customer();
    }

    public class Customer {
        public String Name;
        public String ID;
    }
}
