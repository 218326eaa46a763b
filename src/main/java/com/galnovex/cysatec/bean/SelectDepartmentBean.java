package com.galnovex.cysatec.bean;
//SKEL
public class SelectDepartmentBean implements java.io.Serializable {
}
