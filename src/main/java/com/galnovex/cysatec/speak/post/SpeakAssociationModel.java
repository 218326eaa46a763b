package com.galnovex.cysatec.speak.post;

import com.galnovex.cysatec.bean.AddressObject;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.NullAddressObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.business.BusinessObject.BussItemData;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.task.TaskObject;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.selectItem.ScheduleSelectFragment.ScheduleRelation;
import com.galnovex.cysatec.utils.AssertCustom;
import com.galnovex.cysatec.utils.CKError;
import com.galnovex.cysatec.utils.Utility;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

/**
 * Collects everything attached to a speak post. Getters return read-only views, so changes go
 * through the add, remove and clear methods.
 */
public class SpeakAssociationModel {
	
	
	private List<CustomerObject> customerList = Utility.listNewInstance();
	private List<TaskObject> taskList = Utility.listNewInstance();
	private List<ScheduleRelation> scheduleList = Utility.listNewInstance();
	private List<ContactObject> contactList = Utility.listNewInstance();
	private List<BussItemData> businessList = Utility.listNewInstance();
	private List<ClueDataObj> clueList = Utility.listNewInstance();
	private List<MailObject> receiptList = Utility.listNewInstance();
	private List<MailObject> mAtUserList = Utility.listNewInstance();
	
	private int sendScope = 0;
	
	/**
	 * Starts as a NullAddressObject so getAddress never returns null.
	 */
	private AddressObject address = new NullAddressObject();
	
	public List<CustomerObject> getCustomerList() {
		return Collections.unmodifiableList(this.customerList);

	}

	/**
	 * Duplicates are kept; only the at-user list filters them.
	 */
	public void addCustomer(CustomerObject mCustomer) {
		AssertCustom.assertFalse(this.customerList == null);
		this.customerList.add(mCustomer);
	}
	
	public void addAllCustomers(List<CustomerObject> customerList) {
		AssertCustom.assertFalse(this.customerList == null || customerList == null);
		for (int i = 0; i < customerList.size(); i++) {
			addCustomer(customerList.get(i));
		}
	}
	/**
	 * Adds items one at a time through addBusiness, in list order.
	 */
	public void addAllBusinesss(List<BussItemData> business) {
		AssertCustom.assertFalse(this.businessList == null || business == null);
		for (int i = 0; i < business.size(); i++) {
			addBusiness(business.get(i));
		}
	}

	public List<TaskObject> getTaskList() {
		return Collections.unmodifiableList(this.taskList);
	}
	
	public void addTask(TaskObject mTask) {
		AssertCustom.assertFalse(this.taskList == null);
		this.taskList.add(mTask);
	}
	
	public void addAllTasks(List<TaskObject> taskList) {
		AssertCustom.assertFalse(this.taskList == null || taskList == null);
		for (int i = 0; i < taskList.size(); i++) {
			addTask(taskList.get(i));
		}
	}
	
	public List<ScheduleRelation> getScheduleList() {
		return Collections.unmodifiableList(this.scheduleList);
	}
	
	public void addSchedule(ScheduleRelation mSchedule) {
		AssertCustom.assertFalse(this.scheduleList == null);
		this.scheduleList.add(mSchedule);
	}
	
	public void addAllSchedules(List<ScheduleRelation> scheduleList) {
		AssertCustom.assertFalse(this.scheduleList == null || scheduleList == null);
		for (int i = 0; i < scheduleList.size(); i++) {
			addSchedule(scheduleList.get(i));
		}
	}
	
	public void addAllContacts(List<ContactObject> contactList) {
		AssertCustom.assertFalse(this.contactList == null || contactList == null);
		for (int i = 0; i < contactList.size(); i++) {
			addContact(contactList.get(i));
		}
	}
	
	public void addAllClues(List<ClueDataObj> clueList) {
		AssertCustom.assertFalse(this.clueList == null || clueList == null);
		for (int i = 0; i < clueList.size(); i++) {
			addClue(clueList.get(i));
		}
	}
	
	public void clearCustomers() {
		AssertCustom.assertFalse(this.customerList == null);
		this.customerList.clear();
	}
	
	public void clearTasks() {
		AssertCustom.assertFalse(this.taskList == null);
		this.taskList.clear();
	}
	
	public void clearSchedules() {
		AssertCustom.assertFalse(this.scheduleList == null);
		this.scheduleList.clear();
	}

	public List<ContactObject> getContactList() {
		return Collections.unmodifiableList(this.contactList);
	}
	
	public void addContact(ContactObject mContact) {
		AssertCustom.assertFalse(this.contactList == null);
		this.contactList.add(mContact);
	}

	public void removeContact (ContactObject mContact) {
		AssertCustom.assertFalse(this.contactList == null);
		this.contactList.remove(mContact);
	}
	public void clearContacts() {
		AssertCustom.assertFalse(this.contactList == null);
		this.contactList.clear();
	}

		public List<BussItemData> getBusinessList() {
			return Collections.unmodifiableList(this.businessList);
		}
		
		public void addBusiness(BussItemData mBusiness) {
			AssertCustom.assertFalse(this.businessList == null);
			this.businessList.add(mBusiness);
		}

		/**
		 * Takes a BusinessObject while the list holds BussItemData, so removal only succeeds if
		 * equals matches across the two types.
		 */
		public void removeBusiness(BusinessObject mBusiness) {
			AssertCustom.assertFalse(this.businessList == null);
			this.businessList.remove(mBusiness);
		}
		
		public void clearBusinesss() {
			AssertCustom.assertFalse(this.businessList == null);
			this.businessList.clear();
		}


	public List<ClueDataObj> getClueList() {
		return Collections.unmodifiableList(this.clueList);
	}
	
	public void addClue(ClueDataObj mClue) {
		AssertCustom.assertFalse(this.clueList == null);
		this.clueList.add(mClue);
	}

	/**
	 * Takes a CustomerObject while the list holds ClueDataObj; removal depends on equals across
	 * the two types.
	 */
	public void removeClue (CustomerObject mClue) {
		AssertCustom.assertFalse(this.clueList == null);
		this.clueList.remove (mClue);
	}
	public void clearClues() {
		AssertCustom.assertFalse(this.clueList == null);
		this.clueList.clear();
	}

	public List<MailObject> getReceiptList() {
		return Collections.unmodifiableList(this.receiptList);
	}

	public void addReceiptUserList(MailObject mMailObject) {
		AssertCustom.assertFalse(this.receiptList == null);
		this.receiptList.add(mMailObject);
	}

	public void removeReceiptUser (MailObject mMailObject) {
		AssertCustom.assertFalse(this.receiptList == null);
		this.receiptList.remove (mMailObject);
	}
	public void clearReceiptUsers() {
		AssertCustom.assertFalse(this.receiptList == null);
		this.receiptList.clear();
	}

	public List<MailObject> getAtUserList() {
		return Collections.unmodifiableList(this.mAtUserList);
	}
	
	/**
	 * Skips an object already present by equals, so each at-user appears once.
	 */
	public void addAtUser(MailObject mMailObject) {
		AssertCustom.assertFalse(this.mAtUserList == null);
		if (!mAtUserList.contains(mMailObject)) {
			mAtUserList.add(mMailObject);
		}
	}
	
	public void addAllAtUsers(List<MailObject> mMailObjects) {
		AssertCustom.assertFalse(this.mAtUserList == null || mMailObjects == null);
		for (int i = 0; i < mMailObjects.size(); i++) {
			addAtUser(mMailObjects.get(i));
		}
	}

	public void removeAtUser(MailObject mMailObject) {
		AssertCustom.assertFalse(this.mAtUserList == null);
		this.mAtUserList.remove(mMailObject);
	}
	
	/**
	 * Out-of-range index goes to CKError instead of List.remove.
	 */
	public void removeAtUserWithIndex(int index) {
		AssertCustom.assertFalse(this.mAtUserList == null);
		if(index >= 0 && index < mAtUserList.size()) {
			this.mAtUserList.remove(index);
		} else {
			CKError.throwIndexOutOfBoundsException(index, mAtUserList.size());
		}
		
	}

	/**
	 * Removes every entry with this id, not just the first; the iterator keeps removal safe during
	 * the loop.
	 */
	public void removeAtUser(int memberId) {
		AssertCustom.assertFalse(this.mAtUserList == null);
		Iterator<MailObject> iterator = mAtUserList.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().id == memberId) {
				iterator.remove();
			}
		}
	}
	
	public void clearAtUsers() {
		AssertCustom.assertFalse(this.mAtUserList == null);
		this.mAtUserList.clear();
	}

	/**
	 * Id to name map; a repeated id keeps the last name put. Uses junit Assert, unlike the other
	 * methods.
	 */
	public Map<Integer,String> getAtMemberIds () {
		Assert.assertFalse(mAtUserList == null);
		Map<Integer,String> mAtMemberIds = new HashMap<Integer, String>();
		for (int i = 0;i <  mAtUserList.size(); i ++) {
			mAtMemberIds.put (mAtUserList.get(i).id, mAtUserList.get(i).name);
		}
		return mAtMemberIds;
	}

	public Map<Integer,String> getCustomerIds () {
		Assert.assertFalse(customerList == null);
		Map<Integer,String> map  = new HashMap<Integer, String>();
		for (int i = 0;i <  customerList.size(); i ++) {
			map.put (customerList.get(i).id, customerList.get(i).name);
		}
		return map;
	}

	public Map<Integer,String> getBusinessIds () {
		Assert.assertFalse(businessList == null);
		Map<Integer,String> map  = new HashMap<Integer, String>();
		for (int i = 0;i <  businessList.size(); i ++) {
			// Key is ID parsed as an integer and the value is the same ID string; a non-numeric ID
			// throws NumberFormatException.
			map.put (Integer.valueOf(businessList.get(i).ID), businessList.get(i).ID);
		}
		return map;
	}

	public Map<Integer,String> getContactIds () {
		Assert.assertFalse(contactList == null);
		Map<Integer,String> map  = new HashMap<Integer, String>();
		for (int i = 0;i <  contactList.size(); i ++) {
			map.put (contactList.get(i).id, contactList.get(i).name);
		}
		return map;
	}

	public Map<Integer,String> getClueIds () {
		Assert.assertFalse(clueList == null);
		Map<Integer,String> map  = new HashMap<Integer, String>();
		for (int i = 0;i <  clueList.size(); i ++) {
			map.put (clueList.get(i).id, clueList.get(i).relatedName);
		}
		return map;
	}

	public Map<Integer,String> getTaskIds () {
		Assert.assertFalse(taskList == null);
		Map<Integer,String> map  = new HashMap<Integer, String>();
		for (int i = 0;i <  taskList.size(); i ++) {
			// Task ids are strings parsed to int; a non-numeric id throws NumberFormatException.
			map.put (Integer.parseInt(taskList.get(i).getId()), taskList.get(i).getName());
		}
		return map;
	}

	public Map<Integer,String> getScheduleIds () {
		Assert.assertFalse(scheduleList == null);
		Map<Integer,String> map  = new HashMap<Integer, String>();
		for (int i = 0;i <  scheduleList.size(); i ++) {
			map.put (scheduleList.get(i).getID(), scheduleList.get(i).getName());
		}
		return map;
	}

	public Map<Integer,String> getReceiptIds () {
		Assert.assertFalse(receiptList == null);
		Map<Integer,String> map  = new HashMap<Integer, String>();
		for (int i = 0;i <  receiptList.size(); i ++) {
			map.put (receiptList.get(i).id, receiptList.get(i).name);
		}
		return map;
	}


	public int getSendScope() {
		return sendScope;
	}

	public void setSendScope(int sendScope) {
		this.sendScope = sendScope;
	}

	public AddressObject getAddress() {
		return address;
	}

	/**
	 * Null is replaced by a new NullAddressObject to keep address non-null.
	 */
	public void setAddress(AddressObject address) {
		if(address == null) {
			this.address = new NullAddressObject();
		} else {
			this.address = address;
		}
		
	}

}
