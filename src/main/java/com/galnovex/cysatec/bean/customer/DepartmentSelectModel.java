package com.galnovex.cysatec.bean.customer;
//SKEL
public class DepartmentSelectModel implements java.io.Serializable {
}
