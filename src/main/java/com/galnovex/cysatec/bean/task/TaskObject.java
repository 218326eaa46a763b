package com.galnovex.cysatec.bean.task;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.ContactObject;
import com.galnovex.cysatec.bean.business.BusinessObject;
import com.galnovex.cysatec.bean.customer.CustomerObject;
import com.galnovex.cysatec.bean.daily.ReportTaskObject;
import com.galnovex.cysatec.bean.record.Owner;
import com.galnovex.cysatec.clue.data.ClueDataObj;
import com.galnovex.cysatec.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-side task, where people come as Owner and references as full objects. TaskSaveObject is the
 * id-only form for sending.
 */
public class TaskObject extends BaseTaskObject {

    @SerializedName("CreatedByID")
    private Owner createdByID;

    @SerializedName("OwnerID")
    private Owner ownerID;

    @SerializedName("ParentID")
    private ParentTask taskParent;

    @SerializedName("RefParticipant")
    private List<RefParticipant> refParticipant;

    @SerializedName("RefNotify")
    private List<RefNotify> refNotify;

    @SerializedName("RefObject")
    private RefObject refObject;

    @SerializedName("RefFile")
    private List<RefFile> refFileList;

    /**
     * These three have no SerializedName, so the JSON keys must equal the field names.
     */
    private String taskType;

    private String taskLevel;

    private String taskRemindTime;

    public List<RefFile> getRefFileList() {
        return refFileList;
    }

    public void setRefFileList(List<RefFile> refFileList) {
        this.refFileList = refFileList;
    }

    public ParentTask getTaskParent() {
        return taskParent;
    }

    public void setTaskParent(ParentTask taskParent) {
        this.taskParent = taskParent;
    }

    public List<RefParticipant> getRefParticipant() {
        return refParticipant;
    }

    public void setRefParticipant(List<RefParticipant> refParticipant) {
        this.refParticipant = refParticipant;
    }

    public List<RefNotify> getRefNotify() {
        return refNotify;
    }

    public void setRefNotify(List<RefNotify> refNotify) {
        this.refNotify = refNotify;
    }

    public String getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(String taskLevel) {
        this.taskLevel = taskLevel;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskRemindTime() {
        return taskRemindTime;
    }

    public void setTaskRemindTime(String taskRemindTime) {
        this.taskRemindTime = taskRemindTime;
    }

    public RefObject getRefObject() {
        return refObject;
    }

    /**
     * Package-private, with no accessors in this class.
     */
    @SerializedName("currentTask")
    ReportTaskObject currentTask;

    @SerializedName("scheduleTask")
    ReportTaskObject scheduleTask;

    /**
     * Like RefObject.parse, but a null refObject or an empty kind leaves that list unset, so it is
     * null rather than empty. Callers must handle null lists, and the JSON output omits those keys
     * under default Gson. Bad opportunity ids are skipped, while bad contact or lead ids throw.
     */
    public RefSaveObject parse() {
        RefSaveObject refSaveObject = new RefSaveObject();
        if(refObject != null) {
            if (CollectionsUtil.isNotEmpty(refObject.getAccountList())) {
                List<RefSaveObject.ShortAccount> accounts = new ArrayList<>();
                RefSaveObject.ShortAccount account;
                for (CustomerObject customer : refObject.getAccountList()) {
                    // Inner-class instantiation requires the enclosing refSaveObject.
                    account = refSaveObject.new ShortAccount();
                    account.setObjID(customer.getId());
                    account.setAddressType(customer.getAddressType());
                    accounts.add(account);
                }
                refSaveObject.setAccountList(accounts);
            }

            if(CollectionsUtil.isNotEmpty(refObject.getOpportunityList())) {
                List<Integer> list = new ArrayList<>();
                for (BusinessObject.BussItemData data : refObject.getOpportunityList()) {
                    try {
                        list.add(Integer.parseInt(data.getID()));
                    }catch(NumberFormatException e){};
                }
                refSaveObject.setOpportunityList(list);
            }

            if(CollectionsUtil.isNotEmpty(refObject.getContactList())) {
                List<Integer> list = new ArrayList<>();
                for (ContactObject contactObject : refObject.getContactList()) {
                    list.add(Integer.valueOf(contactObject.getId()));
                }
                refSaveObject.setContactList(list);
            }

            if(CollectionsUtil.isNotEmpty(refObject.getLeadList())) {
                List<Integer> list= new ArrayList<>();
                for (ClueDataObj clueDataObj : refObject.getLeadList()) {
                    list.add(Integer.valueOf(clueDataObj.id));
                }
                refSaveObject.setLeadList(list);
            }
        }
        return refSaveObject;
    }

    public void setRefObject(RefObject refObject) {
        this.refObject = refObject;
    }

    public Owner getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(Owner ownerID) {
        this.ownerID = ownerID;
    }

    public Owner getCreatedByID() {
        return createdByID;
    }

    public void setCreatedByID(Owner createdByID) {
        this.createdByID = createdByID;
    }

}
