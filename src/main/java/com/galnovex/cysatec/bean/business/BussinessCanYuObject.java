package com.galnovex.cysatec.bean.business;

import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;

import java.util.ArrayList;

/**
 * Owner and participants; RelUser adds a display string, show, that defaults to "".
 */
public class BussinessCanYuObject extends BaseObject {

	public RelUser OwnerID;
	public ArrayList<RelUser> RelUsers;
	
	{
		OwnerID = new RelUser();
		RelUsers = new ArrayList<RelUser>();
	}
	
	public class RelUser extends MailObject{
		public String show;
		
		{
			show = "";
		}
	}
}
