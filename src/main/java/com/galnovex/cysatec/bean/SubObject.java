package com.galnovex.cysatec.bean;

/**
 * Minimal pair of an ID and a type code, built on BaseModel.
 */
public class SubObject extends BaseModel {
    /**
     * The public name ID is the serialized key unless BaseModel changes naming.
     */
    public int ID;
    public int type;

}
