package com.galnovex.cysatec.bean.daily;
//SKEL
public class ReportPersonObject implements java.io.Serializable {
}
