package com.galnovex.cysatec.bean.business;
//SKEL
public class BussSourceItemData implements java.io.Serializable {
}
