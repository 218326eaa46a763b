package com.galnovex.cysatec.bean.business;
//SKEL
public class BusinessSourceObject implements java.io.Serializable {
}
