package com.galnovex.cysatec.bean.task;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Id-only task payload. The person lists are Integer ids and the references are in RefSaveObject
 * form, usually built by TaskObject.parse or RefObject.parse.
 */
public class TaskSaveObject extends BaseTaskObject {

    /**
     * Primitive int, so a missing owner is sent as 0 rather than omitted.
     */
    @SerializedName("OwnerID")
    private int ownerID;

    @SerializedName("CreatedByID")
    private int createdByID;

    /**
     * Parent is sent as a string id, while the read side holds a ParentTask object.
     */
    @SerializedName("ParentID")
    private String taskParent;

    @SerializedName("RefNotify")
    private List<Integer> refNotify;

    @SerializedName("RefParticipant")
    private List<Integer> refParticipant;

    @SerializedName("RefObject")
    private RefSaveObject refSaveObject;

    public String getTaskParent() {
        return taskParent;
    }

    public void setTaskParent(String taskParent) {
        this.taskParent = taskParent;
    }

    public List<Integer> getRefParticipant() {
        return refParticipant;
    }

    public void setRefParticipant(List<Integer> refParticipant) {
        this.refParticipant = refParticipant;
    }

    public List<Integer> getRefNotify() {
        return refNotify;
    }

    public void setRefNotify(List<Integer> refNotify) {
        this.refNotify = refNotify;
    }

    public int getCreatedByID() {
        return createdByID;
    }

    public void setCreatedByID(int createdByID) {
        this.createdByID = createdByID;
    }

    public int getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(int ownerID) {
        this.ownerID = ownerID;
    }

    public RefSaveObject getRefSaveObject() {
        return refSaveObject;
    }

    public void setRefSaveObject(RefSaveObject refSaveObject) {
        this.refSaveObject = refSaveObject;
    }
}
