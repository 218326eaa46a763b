package com.galnovex.cysatec.bean.task;

import com.google.gson.annotations.SerializedName;
import com.galnovex.cysatec.bean.BaseObject;

/**
 * Per-record action flags read as ints. Unset flags stay 0.
 */
public class ScopeActEntity extends BaseObject {

    @SerializedName("OpParticipant")
    private int opParticipant;

    @SerializedName("OpNotify")
    private int opNotify;

    @SerializedName("OpRefObject")
    private int opRefObject;

    @SerializedName("OpTaskLevel")
    private int opTaskLevel;

    @SerializedName("OpNeedConfirm")
    private int opNeedConfirm;

    @SerializedName("StStart")
    private int stStart;

    @SerializedName("StFinish")
    private int stFinish;

    @SerializedName("SwCancel")
    private int swCancel;

    @SerializedName("SwRestart")
    private int swRestart;

    /**
     * Field name starts with a capital letter, unlike the rest; the key is still taken from
     * SerializedName.
     */
    @SerializedName("CanDistrib")
    private int CanDistrib;

    /**
     * Key is spelled "CanAjustment" and must stay matched to the server's JSON key.
     */
    @SerializedName("CanAjustment")
    private int canAjustment;

    @SerializedName("CanEdit")
    private int canEdit;

    @SerializedName("CanDelete")
    private int canDelete;

    public int getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(int canEdit) {
        this.canEdit = canEdit;
    }

    public int getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    public int getCanAjustment() {
        return canAjustment;
    }

    public void setCanAjustment(int canAjustment) {
        this.canAjustment = canAjustment;
    }

    public int getCanDistrib() {
        return CanDistrib;
    }

    public void setCanDistrib(int canDistrib) {
        CanDistrib = canDistrib;
    }

    public int getSwCancel() {
        return swCancel;
    }

    public void setSwCancel(int swCancel) {
        this.swCancel = swCancel;
    }

    public int getSwRestart() {
        return swRestart;
    }

    public void setSwRestart(int swRestart) {
        this.swRestart = swRestart;
    }

    public int getStStart() {
        return stStart;
    }

    public void setStStart(int stStart) {
        this.stStart = stStart;
    }

    public int getStFinish() {
        return stFinish;
    }

    public void setStFinish(int stFinish) {
        this.stFinish = stFinish;
    }

    public int getOpParticipant() {
        return opParticipant;
    }

    public void setOpParticipant(int opParticipant) {
        this.opParticipant = opParticipant;
    }

    public int getOpNotify() {
        return opNotify;
    }

    public void setOpNotify(int opNotify) {
        this.opNotify = opNotify;
    }

    public int getOpRefObject() {
        return opRefObject;
    }

    public void setOpRefObject(int opRefObject) {
        this.opRefObject = opRefObject;
    }

    public int getOpTaskLevel() {
        return opTaskLevel;
    }

    public void setOpTaskLevel(int opTaskLevel) {
        this.opTaskLevel = opTaskLevel;
    }

    public int getOpNeedConfirm() {
        return opNeedConfirm;
    }

    public void setOpNeedConfirm(int opNeedConfirm) {
        this.opNeedConfirm = opNeedConfirm;
    }
}
