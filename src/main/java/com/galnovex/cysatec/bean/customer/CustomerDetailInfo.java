package com.galnovex.cysatec.bean.customer;
//SKEL
public class CustomerDetailInfo implements java.io.Serializable {
}
