package com.galnovex.cysatec.bean;
//SKEL
public class SysTimeEntity implements java.io.Serializable {
}
