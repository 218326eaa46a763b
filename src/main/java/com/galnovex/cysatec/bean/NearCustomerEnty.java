package com.galnovex.cysatec.bean;
//SKEL
public class NearCustomerEnty implements java.io.Serializable {
}
