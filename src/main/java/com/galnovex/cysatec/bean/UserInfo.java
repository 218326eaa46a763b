package com.galnovex.cysatec.bean;
//SKEL
public class UserInfo implements java.io.Serializable {
}
