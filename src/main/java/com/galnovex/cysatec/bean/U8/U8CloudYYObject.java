package com.galnovex.cysatec.bean.U8;
//SKEL
public class U8CloudYYObject implements java.io.Serializable {
}
