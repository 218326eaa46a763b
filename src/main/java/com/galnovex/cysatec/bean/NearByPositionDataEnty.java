package com.galnovex.cysatec.bean;

/**
 * Wraps the nearby-position query under "data".
 */
public class NearByPositionDataEnty extends BaseObject {
    public NearByPositionEnty data;
}
