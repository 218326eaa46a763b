package com.galnovex.cysatec.bean;
//SKEL
public class CheckPointEnty implements java.io.Serializable {
}
