package com.galnovex.cysatec.bean;

/**
 * A code paired with its name.
 */
public class PrivilegesObject extends BaseObject {
    /** 此状态码 **/
    public int code;
    /** 此状态码对应的名字 **/
    public String name;
}
