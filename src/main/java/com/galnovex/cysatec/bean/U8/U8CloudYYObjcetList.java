package com.galnovex.cysatec.bean.U8;
//SKEL
public class U8CloudYYObjcetList implements java.io.Serializable {
}
