package com.galnovex.cysatec.bean;

/**
 * The check-in detail sits under "data".
 */
public class CustomerAddressResponse extends BaseObject {
    /** 签到详情 **/
    public CustomerAddress data;
}
