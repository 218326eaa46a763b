package com.galnovex.cysatec.bean.task;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;
import com.galnovex.cysatec.bean.MailObject;

import java.util.ArrayList;
import java.util.List;

/**
 * People attached to a task, with participants and notify recipients, under keys that differ from
 * TaskObject's ("Participant" and "Notify").
 */
public class TaskPersonObject extends BaseObject {

    @SerializedName("CreatedBy")
    private MailObject createdBy;

    @SerializedName("OwnerBy")
    private MailObject owner;

    @SerializedName("Participant")
    private List<RefParticipant> participantList;

    @SerializedName("Notify")
    private List<RefNotify> notifyList;

    public MailObject getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(MailObject createdBy) {
        this.createdBy = createdBy;
    }

    public MailObject getOwner() {
        return owner;
    }

    public void setOwner(MailObject owner) {
        this.owner = owner;
    }

    public void setParticipantList(List<RefParticipant> participantList) {
        this.participantList = participantList;
    }

    public List<RefParticipant> getParticipantList() {
        return participantList;
    }

    public List<RefNotify> getNotifyList() {
        return notifyList;
    }

    public void setNotifyList(List<RefNotify> notifyList) {
        this.notifyList = notifyList;
    }

    /**
     * Unlike the notify mapping, this one also copies status, so only participants carry it. A
     * null list gives an empty list. Ids must be numeric, or NumberFormatException aborts the
     * whole conversion.
     */
    public List<MailObject> getMailObjectFormParticipantList() {
        List<MailObject> list = new ArrayList<>();
        if(participantList != null) {
            for (RefParticipant refParticipant : participantList) {
                MailObject mailObject = new MailObject();
                mailObject.setId(Integer.parseInt(refParticipant.getId()));
                mailObject.setName(refParticipant.getName());
                mailObject.setStatus(refParticipant.getStatus());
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
     * Maps notify entries to new MailObjects without a status. A null list returns an empty list.
     */
    public List<MailObject> getMailObjectFormNotifyList() {
        List<MailObject> list = new ArrayList<>();
        if(notifyList != null) {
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
}
