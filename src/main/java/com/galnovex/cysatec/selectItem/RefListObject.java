package com.galnovex.cysatec.selectItem;

import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.task.RefSaveObject;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the picked contacts, opportunities, customers and leads and turns them into a
 * RefSaveObject of ids.
 */
public class RefListObject implements Serializable {

    public ArrayList<ContactObject> contacts;
    public ArrayList<BusinessObject.BussItemData> businessLists;
    public ArrayList<CustomerObject> customers;
    public ArrayList<ClueDataObj> clues;

    /**
     * Index 0 is customers, 1 opportunities, 2 contacts, 3 leads; when a flag is true an empty
     * list does not fall back to the previous saved ids.
     */
    public boolean[] initArr = new boolean[4];

    /**
     * A null input counts as an empty previous object, so the fallback branches yield its empty
     * lists.
     */
    public RefSaveObject parse(RefSaveObject refSaveObject) {
        if (refSaveObject == null)
            refSaveObject = new RefSaveObject();

        RefSaveObject refObject = new RefSaveObject();

        // A non-empty pick replaces the old list outright; an empty pick keeps the old list unless
        // its initArr flag is set.
        if (CollectionsUtil.isNotEmpty(customers)) {
            ArrayList<RefSaveObject.ShortAccount> accounts = new ArrayList<>();
            for (CustomerObject customer : customers) {
                RefSaveObject.ShortAccount account = refObject.new ShortAccount();
                account.setObjID(customer.getId());
                account.setAddressType(customer.getAddressType());
                accounts.add(account);
            }
            refObject.setAccountList(accounts);
        } else if (!initArr[0]) {
            refObject.setAccountList(refSaveObject.getAccountList());
        }

        if (CollectionsUtil.isNotEmpty(businessLists)) {
            ArrayList<Integer> opportunities = new ArrayList<>();
            for (BusinessObject.BussItemData bussItemData : businessLists) {
                // Ids that are not integers are dropped silently, so the result can be shorter
                // than businessLists.
                try {
                    int id = Integer.parseInt(bussItemData.getID());
                    opportunities.add(id);
                } catch (NumberFormatException e) {
                    continue;
                }
            }
            refObject.setOpportunityList(opportunities);
        } else if (!initArr[1]) {
            refObject.setOpportunityList(refSaveObject.getOpportunityList());
        }

        if (CollectionsUtil.isNotEmpty(contacts)) {
            ArrayList<Integer> contactArrayList = new ArrayList<>();
            for (ContactObject contactObject : contacts) {
                contactArrayList.add(contactObject.getId());
            }
            refObject.setContactList(contactArrayList);
        } else if (!initArr[2]) {
            refObject.setContactList(refSaveObject.getContactList());
        }

        if (CollectionsUtil.isNotEmpty(clues)) {
            ArrayList<Integer> leads = new ArrayList<>();
            for (ClueDataObj clueDataObj : clues) {
                leads.add(clueDataObj.id);
            }
            refObject.setLeadList(leads);
        } else if (!initArr[3]) {
            refObject.setLeadList(refSaveObject.getLeadList());
        }

        return refObject;
    }

}
