package com.galnovex.cysatec.crmreport.bean;

/**
 * Serialised as the "sub" object of analysis, forecast and target requests; defaults are type 1
 * and ID 0.
 */
public class Sub {
	public int type = 1;
	public int ID = 0;
}
