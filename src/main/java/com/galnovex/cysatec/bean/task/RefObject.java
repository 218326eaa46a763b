package com.galnovex.cysatec.bean.task;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Linked records of four kinds, keyed by the JSON names Account, Opportunity, Contact and Lead.
 */
public class RefObject implements Serializable {

    @SerializedName("Account")
    private List<CustomerObject> accountList;

    @SerializedName("Opportunity")
    private List<BusinessObject.BussItemData> opportunityList;

    @SerializedName("Contact")
    private List<ContactObject> contactList;

    @SerializedName("Lead")
    private List<ClueDataObj> leadList;

    public List<CustomerObject> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<CustomerObject> accountList) {
        this.accountList = accountList;
    }

    public List<BusinessObject.BussItemData> getOpportunityList() {
        return opportunityList;
    }

    public void setOpportunityList(List<BusinessObject.BussItemData> opportunityList) {
        this.opportunityList = opportunityList;
    }

    public List<ContactObject> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactObject> contactList) {
        this.contactList = contactList;
    }

    public List<ClueDataObj> getLeadList() {
        return leadList;
    }

    public void setLeadList(List<ClueDataObj> leadList) {
        this.leadList = leadList;
    }

    /**
     * Converts the references into id-only save form. Every empty or null list becomes an empty
     * list, never null, so the payload always carries all four keys. Opportunity ids that fail to
     * parse are silently dropped. Contact and lead ids are not guarded: one bad id, such as "x",
     * throws and aborts the whole parse.
     */
    public RefSaveObject parse() {
        RefSaveObject refSaveObject = new RefSaveObject();
        if (CollectionsUtil.isNotEmpty(getAccountList())) {
            List<RefSaveObject.ShortAccount> accounts = new ArrayList<>();
            RefSaveObject.ShortAccount account;
            for (CustomerObject customer : getAccountList()) {
                // ShortAccount is an inner class, so it needs an enclosing RefSaveObject instance.
                account = refSaveObject.new ShortAccount();
                account.setObjID(customer.getId());
                account.setAddressType(customer.getAddressType());
                accounts.add(account);
            }
            refSaveObject.setAccountList(accounts);
        }else {
            refSaveObject.setAccountList(new ArrayList<>());
        }

        if(CollectionsUtil.isNotEmpty(getOpportunityList())) {
            List<Integer> list = new ArrayList<>();
            for (BusinessObject.BussItemData data : getOpportunityList()) {
                try {
                    list.add(Integer.parseInt(data.getID()));
                }catch(NumberFormatException e){};
            }
            refSaveObject.setOpportunityList(list);
        }else {
            refSaveObject.setOpportunityList(new ArrayList<>());
        }

        if(CollectionsUtil.isNotEmpty(getContactList())) {
            List<Integer> list = new ArrayList<>();
            for (ContactObject contactObject : getContactList()) {
                list.add(Integer.valueOf(contactObject.getId()));
            }
            refSaveObject.setContactList(list);
        }else {
            refSaveObject.setContactList(new ArrayList<>());
        }

        if(CollectionsUtil.isNotEmpty(getLeadList())) {
            List<Integer> list= new ArrayList<>();
            for (ClueDataObj clueDataObj : getLeadList()) {
                list.add(Integer.valueOf(clueDataObj.id));
            }
            refSaveObject.setLeadList(list);
        }else {
            refSaveObject.setLeadList(new ArrayList<>());
        }
        return refSaveObject;
    }
}
