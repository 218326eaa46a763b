package com.galnovex.cysatec.bean;

/**
 * Counts of contacts in each scope, for example all 30, own 10, rel 20, sub 0, dept 20.
 */
public class ContactNumObject {
    /**
     * "all": 30, "own": 10, "rel": 20, "sub": 0, "dept": 20
     */
    public int all;
    public int own;
    public int rel;
    public int sub;
    public int dept;
    public int isMaster;
}
