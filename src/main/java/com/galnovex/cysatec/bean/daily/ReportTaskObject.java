package com.galnovex.cysatec.bean.daily;
//SKEL
public class ReportTaskObject implements java.io.Serializable {
}
