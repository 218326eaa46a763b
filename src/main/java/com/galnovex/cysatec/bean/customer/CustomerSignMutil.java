package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Holds a single list of AddressOrPhoneObject entries and adds nothing else to BaseObject.
 */
public class CustomerSignMutil extends BaseObject {

    private List<AddressOrPhoneObject> list;

    public List<AddressOrPhoneObject> getList() {
        return list;
    }

    public void setList(List<AddressOrPhoneObject> list) {
        this.list = list;
    }
}
