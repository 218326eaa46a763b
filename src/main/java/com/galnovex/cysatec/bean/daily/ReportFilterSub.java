package com.galnovex.cysatec.bean.daily;
//SKEL
public class ReportFilterSub implements java.io.Serializable {
}
