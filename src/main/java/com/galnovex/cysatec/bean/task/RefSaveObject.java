/*
 * Builds the relation part of a save request. Gson writes accountList, opportunityList,
 * contactList and leadList under the keys Account, Opportunity, Contact and Lead. Accounts carry
 * an int ObjID plus an AddressType, while the other three lists hold bare int IDs. A list that is
 * never set stays null, and by default Gson leaves null fields out of its output, which differs
 * from sending an empty array.
 */
package com.galnovex.cysatec.bean.task;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 保存任务、日程时的关联对象：客户（带所用地址类型）以及生意、联系人、线索的编号。
 */
public class RefSaveObject implements Serializable {

    /** 关联的客户与选用的地址类型 */
    public class ShortAccount implements Serializable {
        /**
         * ShortAccount is a non-static inner class, so outside code must create it from a
         * RefSaveObject instance, as in save.new ShortAccount().
         */
        @SerializedName("ObjID")
        private int objID;
        @SerializedName("AddressType")
        private int addressType;

        public int getObjID() {
            return objID;
        }

        public void setObjID(int objID) {
            this.objID = objID;
        }

        public int getAddressType() {
            return addressType;
        }

        public void setAddressType(int addressType) {
            this.addressType = addressType;
        }
    }

    @SerializedName("Account")
    private List<ShortAccount> accountList;
    @SerializedName("Opportunity")
    private List<Integer> opportunityList;
    @SerializedName("Contact")
    private List<Integer> contactList;
    @SerializedName("Lead")
    private List<Integer> leadList;

    public List<ShortAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<ShortAccount> accountList) {
        this.accountList = accountList;
    }

    public List<Integer> getOpportunityList() {
        return opportunityList;
    }

    public void setOpportunityList(List<Integer> opportunityList) {
        this.opportunityList = opportunityList;
    }

    public List<Integer> getContactList() {
        return contactList;
    }

    public void setContactList(List<Integer> contactList) {
        this.contactList = contactList;
    }

    public List<Integer> getLeadList() {
        return leadList;
    }

    public void setLeadList(List<Integer> leadList) {
        this.leadList = leadList;
    }
}
