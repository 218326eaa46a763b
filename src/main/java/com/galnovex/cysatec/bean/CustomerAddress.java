package com.galnovex.cysatec.bean;
//SKEL
public class CustomerAddress implements java.io.Serializable {
}
