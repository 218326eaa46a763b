package com.galnovex.cysatec.contact.message;

import com.galnovex.cysatec.bean.ContactSummary;

/**
 * Carries one ContactSummary; the field is null until set.
 */
public class ContactSummaryMessage{
	private ContactSummary contactSummary;

	public ContactSummary getContactSummary() {
		return contactSummary;
	}

	public void setContactSummary(ContactSummary contactSummary) {
		this.contactSummary = contactSummary;
	}
	
	
}
