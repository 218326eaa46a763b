package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.BaseObject;

import java.util.ArrayList;

public class BusinessCanyuReq extends BaseObject{

	public String ID;
	public ArrayList<Integer> users;
	
	public BusinessCanyuReq(String ID, ArrayList<Integer> users) {
		super();
		this.ID = ID;
		// This list is replaced on the next line, so users ends up as the caller's list itself,
		// null included.
		this.users = new ArrayList<Integer>();
		this.users = users;
	}
	
}
