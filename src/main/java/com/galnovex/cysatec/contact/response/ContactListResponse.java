package com.galnovex.cysatec.contact.response;

import com.galnovex.cysatec.bean.ContactObject;

import java.util.List;

/**
 * Both fields are public and are null until filled in.
 */
public class ContactListResponse{
	public String version;
	public List<ContactObject> list;
}
