package com.galnovex.cysatec.base.esn.vo;

/**
 * Per-folder mail counts: received, unread, sent, draft and deleted.
 */
public class FolderNum {
    private int receiveNum;
    private int noreadNum;
    private int sendNum;
    private int draftNum;
    private int deleteNum;

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public int getNoreadNum() {
        return noreadNum;
    }

    public void setNoreadNum(int noreadNum) {
        this.noreadNum = noreadNum;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getDraftNum() {
        return draftNum;
    }

    public void setDraftNum(int draftNum) {
        this.draftNum = draftNum;
    }

    public int getDeleteNum() {
        return deleteNum;
    }

    public void setDeleteNum(int deleteNum) {
        this.deleteNum = deleteNum;
    }
}
