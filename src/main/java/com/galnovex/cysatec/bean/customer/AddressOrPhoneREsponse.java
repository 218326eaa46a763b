package com.galnovex.cysatec.bean.customer;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.List;

/**
 * Desc: 客户/联系人 电话/地址 列表source
 */
public class AddressOrPhoneREsponse extends BaseObject{
    /**
     * The list is null when the response has no list key.
     */
    public List<AddressOrPhoneObject> list;//列表数据
}
