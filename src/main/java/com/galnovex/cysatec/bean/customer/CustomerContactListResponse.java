package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.ContactObject;

import java.util.List;

/**
 * Desc: 当前客户共有多少联系人
 */
public class CustomerContactListResponse extends BaseObject {
    /**
     * This is null when the list key is absent.
     */
    public List<ContactObject> list;
}
