/*
 * Public mutable holder for one device contact, every field text; photoUrl holds an address, not
 * image data.
 */
package com.galnovex.cysatec.bean;

import java.io.Serializable;

/**
 * 从手机通讯录读出的一位联系人。
 */
public class PhoneContact implements Serializable {

    public String name;
    public String phone;
    public String mobile;
    public String email;
    public String company;
    public String address;
    public String birthday;
    public String qq;
    public String photoUrl;
}
