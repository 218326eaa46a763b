package com.galnovex.cysatec.bean.schedule;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.bean.task.RefFile;
import com.galnovex.cysatec.bean.task.RefNotify;
import com.galnovex.cysatec.bean.task.RefParticipant;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-side schedule model, where people arrive as full MailObject and Ref* entries.
 * ScheduleSaveObject carries the same keys as plain ids when sending.
 */
public class ScheduleObject extends ScheduleBaseObject {

    @SerializedName("CreatedByID")
    private MailObject createdByID;

    @SerializedName("RefFile")
    private List<RefFile> refFileList;

    public List<RefFile> getRefFileList() {
        return refFileList;
    }

    public void setRefFileList(List<RefFile> refFileList) {
        this.refFileList = refFileList;
    }

    public MailObject getCreatedByID() {
        return createdByID;
    }

    public void setCreatedByID(MailObject createdByID) {
        this.createdByID = createdByID;
    }

    @SerializedName("OwnerID")
    private MailObject ownerID;

    @SerializedName("RefParticipant")
    private List<RefParticipant> participantList;

    @SerializedName("RefNotify")
    private List<RefNotify> notifyList;

    @SerializedName("RefShare")
    private List<RefShare> refSharesList;

    @SerializedName("ScopeAct")
    private ScopeActEntity scopeAct;

    /**
     * Key is lower camel case, unlike the capitalised keys above; it must match the JSON exactly.
     */
    @SerializedName("scheduleType")
    private String scheduleType;

    @SerializedName("scheduleRemindTime")
    private String scheduleRemindTime;

    public MailObject getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(MailObject ownerID) {
        this.ownerID = ownerID;
    }

    public List<RefParticipant> getParticipantList() {
        return participantList;
    }

    public void setParticipantList(List<RefParticipant> participantList) {
        this.participantList = participantList;
    }

    public List<RefNotify> getNotifyList() {
        return notifyList;
    }

    public void setNotifyList(List<RefNotify> notifyList) {
        this.notifyList = notifyList;
    }

    public List<RefShare> getRefSharesList() {
        return refSharesList;
    }

    public void setRefSharesList(List<RefShare> refSharesList) {
        this.refSharesList = refSharesList;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getScheduleRemindTime() {
        return scheduleRemindTime;
    }

    public void setScheduleRemindTime(String scheduleRemindTime) {
        this.scheduleRemindTime = scheduleRemindTime;
    }

    /**
     * Builds a fresh MailObject per participant, so editing the result never touches
     * participantList. A null list gives an empty list, not null. Each id goes through
     * Integer.parseInt, so a null or non-numeric id, such as "12a", throws NumberFormatException
     * and aborts the whole conversion.
     */
    public List<MailObject> getMailObjectFormParticipantList() {
        List<MailObject> list = new ArrayList<>();
        if (participantList != null) {
            for (RefParticipant refParticipant : participantList) {
                MailObject mailObject = new MailObject();
                mailObject.setId(Integer.parseInt(refParticipant.getId()));
                mailObject.setName(refParticipant.getName());
                mailObject.avatar = refParticipant.getAvatar();
                mailObject.dept = refParticipant.getDept();
                mailObject.title = refParticipant.getTitle();
                mailObject.mobile = refParticipant.getMobile();
                mailObject.phone = refParticipant.getPhone();
                list.add(mailObject);
            }
        }
        return list;
    }

    /**
     * Same mapping as the participant list, applied to the notify list. A null list yields an
     * empty list, and a non-numeric id throws.
     */
    public List<MailObject> getMailObjectFormNotifyList() {
        List<MailObject> list = new ArrayList<>();
        if (notifyList != null) {
            for (RefNotify refNotify : notifyList) {
                MailObject mailObject = new MailObject();
                mailObject.setId(Integer.parseInt(refNotify.getId()));
                mailObject.setName(refNotify.getName());
                mailObject.avatar = refNotify.getAvatar();
                mailObject.dept = refNotify.getDept();
                mailObject.title = refNotify.getTitle();
                mailObject.mobile = refNotify.getMobile();
                mailObject.phone = refNotify.getPhone();
                list.add(mailObject);
            }
        }
        return list;
    }

    /**
     * Same mapping again for the share list. Ids must parse as int, or the call throws.
     */
    public List<MailObject> getMailObjectFormShareList() {
        List<MailObject> list = new ArrayList<>();
        if (refSharesList != null) {
            for (RefShare refShare : refSharesList) {
                MailObject mailObject = new MailObject();
                mailObject.setId(Integer.parseInt(refShare.getId()));
                mailObject.setName(refShare.getName());
                mailObject.avatar = refShare.getAvatar();
                mailObject.dept = refShare.getDept();
                mailObject.title = refShare.getTitle();
                mailObject.mobile = refShare.getMobile();
                mailObject.phone = refShare.getPhone();
                list.add(mailObject);
            }
        }
        return list;
    }

    public ScopeActEntity getScopeAct() {
        return scopeAct;
    }

    public void setScopeAct(ScopeActEntity scopeAct) {
        this.scopeAct = scopeAct;
    }

    /**
     * Nested permission holder for "ScopeAct", separate from the task package's ScopeActEntity. It
     * has no SerializedName, so the JSON keys must match the field names CanEdit and CanDelete
     * exactly, capitals included.
     */
    public static class ScopeActEntity extends BaseObject {

        private int CanEdit;

        private int CanDelete;

        public int getCanEdit() {
            return CanEdit;
        }

        public void setCanEdit(int CanEdit) {
            this.CanEdit = CanEdit;
        }

        public int getCanDelete() {
            return CanDelete;
        }

        public void setCanDelete(int CanDelete) {
            this.CanDelete = CanDelete;
        }
    }
}
