package com.galnovex.cysatec.bean;

/**
 * Wraps the nearby-customer data under "data".
 */
public class NearCustomerDataEnty extends BaseObject {
    public NearCustomerEnty data;
}
