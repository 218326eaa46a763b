package com.galnovex.cysatec.utils;

import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.MailObject;

import java.util.Comparator;

/**
 * Orders ContactObject pairs or MailObject pairs by nameStr; any mixed or other pair compares as
 * equal (0).
 */
public class NameCompare implements Comparator<Object> {

	@Override
	public int compare(Object L, Object R) {
		int nameInt =0;
		if(L instanceof ContactObject && R instanceof ContactObject){
			ContactObject lContact = (ContactObject)L;
			ContactObject rContact = (ContactObject)R;
			// Natural String order, so case-sensitive and by UTF-16 code unit; a null nameStr on
			// the left throws.
			nameInt =lContact.nameStr.compareTo(rContact.nameStr);
		}else if(L instanceof MailObject && R instanceof MailObject){
			MailObject lMail =(MailObject)L;
			MailObject rMail =(MailObject)R;
			nameInt = lMail.nameStr.compareTo(rMail.nameStr);
		}
		return nameInt;
	}

}
