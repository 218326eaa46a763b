/*
 * Plain carrier for one ContactDetail, set and read through its two accessors, with no copying or
 * checks.
 */
package com.galnovex.cysatec.contact.message;

import com.galnovex.cysatec.bean.ContactDetail;

/**
 * 联系人保存后在总线上发出，带保存后的联系人，让显示它的界面刷新。
 */
public class ContactDetailMessage {
	/**
	 * Null until setContactDetail is called.
	 */
	private ContactDetail contactDetail;

	public ContactDetail getContactDetail() {
		return contactDetail;
	}

	public void setContactDetail(ContactDetail contactDetail) {
		this.contactDetail = contactDetail;
	}
}
