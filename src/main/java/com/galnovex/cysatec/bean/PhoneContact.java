package com.galnovex.cysatec.bean;
//SKEL
public class PhoneContact implements java.io.Serializable {
}
