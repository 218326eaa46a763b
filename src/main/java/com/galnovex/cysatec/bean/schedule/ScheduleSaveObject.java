package com.galnovex.cysatec.bean.schedule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Write-side schedule. OwnerID and CreatedByID are int ids, and the Ref lists hold ids as strings
 * rather than objects. An int left unset is sent as 0.
 */
public class ScheduleSaveObject extends ScheduleBaseObject {

    @SerializedName("OwnerID")
    private int ownerID;

    @SerializedName("CreatedByID")
    private int createdByID;

    /**
     * String ids here, whereas the read side parses its ids as int.
     */
    @SerializedName("RefParticipant")
    private List<String> refParticipant;

    @SerializedName("RefNotify")
    private List<String> refNotify;

    @SerializedName("RefShare")
    private List<String> refShare;

    public int getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(int ownerID) {
        this.ownerID = ownerID;
    }

    public int getCreatedByID() {
        return createdByID;
    }

    public void setCreatedByID(int createByID) {
        this.createdByID = createByID;
    }

    public List<String> getRefParticipant() {
        return refParticipant;
    }

    public void setRefParticipant(List<String> refParticipant) {
        this.refParticipant = refParticipant;
    }

    public List<String> getRefNotify() {
        return refNotify;
    }

    public void setRefNotify(List<String> refNotify) {
        this.refNotify = refNotify;
    }

    public List<String> getRefShare() {
        return refShare;
    }

    public void setRefShare(List<String> refShare) {
        this.refShare = refShare;
    }
}
