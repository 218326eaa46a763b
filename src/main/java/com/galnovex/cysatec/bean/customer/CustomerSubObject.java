package com.galnovex.cysatec.bean.customer;
//SKEL
public class CustomerSubObject implements java.io.Serializable {
}
