package com.galnovex.cysatec.contact.message;

import com.galnovex.cysatec.bean.customer.CustomerDetail;

/**
 * Carries one CustomerDetail; the getter returns null until the setter is called.
 */
public class CustomerDetailMessage {
	private CustomerDetail customerDetail;

	public CustomerDetail getCustomerDetail() {
		return customerDetail;
	}

	public void setCustomerDetail(CustomerDetail customerDetail) {
		this.customerDetail = customerDetail;
	}
	
	
}
