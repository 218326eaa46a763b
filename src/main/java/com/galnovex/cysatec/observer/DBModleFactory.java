package com.galnovex.cysatec.observer;

import android.content.Context;

import com.galnovex.cysatec.observer.dbHandle.BaseDBModleHandle;
import com.galnovex.cysatec.observer.dbHandle.BusinessDBModleHandle;
import com.galnovex.cysatec.observer.dbHandle.ContactDBModleHandle;
import com.galnovex.cysatec.observer.dbHandle.CustomerDBModleHandle;
import com.galnovex.cysatec.observer.dbHandle.UserDBModleHandle;

/**
 * Maps down-pull list types to the database handle for their page; up-pull types and anything else
 * get null, so those are neither queried nor cached.
 */
public class DBModleFactory implements DBModleIFactory{
	private Context context;
	
	public DBModleFactory(Context context){
		this.context = context;
	}

	@Override
	public BaseDBModleHandle createDBModleHandle(int type) {
		BaseDBModleHandle modle = null;
		switch (type) {
		
		// Front-page and user-page lists all share the user table handle.
		case FPConstant.FRONT_PAGE_RECORD_LIST_DOWN:
		case FPConstant.FRONT_PAGE_DYNAMIC_LIST_DOWN:
		case FPConstant.BUSINESS_USER_PAGE_LIST_DOWN:
		case FPConstant.CUSTOMER_USER_PAGE_LIST_DOWN:		
		case FPConstant.CONTACT_USER_PAGE_LIST_DOWN:
			modle = new UserDBModleHandle(context);
			break;
			
		case FPConstant.BUSINESS_DETAIL_PAGE_RECORD_LIST_DOWN:
		case FPConstant.BUSINESS_DETAIL_PAGE_DYNAMIC_LIST_DOWN:	
			modle = new BusinessDBModleHandle(context);
			break;
			
            case FPConstant.CUSTOMER_DETAIL_PAGE_RECORD_LIST_DOWN:
            case FPConstant.CUSTOMER_DETAIL_PAGE_DYNAMIC_LIST_DOWN:
            	modle = new CustomerDBModleHandle(context);
			break;
			
            case FPConstant.CONTACT_DETAIL_PAGE_RECORD_LIST_DOWN:
            case FPConstant.CONTACT_DETAIL_PAGE_DYNAMIC_LIST_DOWN:
            	modle = new ContactDBModleHandle(context);
			break;	
			
		default:
			modle = null;
			break;
		}
		
		return modle;
	}
	
}
