package com.galnovex.cysatec.bean;

/**
 * Wraps the check-in data under the "data" key.
 */
public class CheckInDataEnty extends BaseObject {
    public CheckInParamEnty data;

}
