package com.galnovex.cysatec.newcustomer.create.custom;

import com.galnovex.cysatec.bean.BaseObject;

/**
 * Request parameters. WFFlag stays 0 unless it is set.
 */
public class CustomerRequestBean extends BaseObject {
    private int Flag;
    private int fromID;
    private int WFFlag=0;

    public int getWFFlag() {
        return WFFlag;
    }

    public void setWFFlag(int WFFlag) {
        this.WFFlag = WFFlag;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getFromID() {
        return fromID;
    }

    public void setFromID(int fromID) {
        this.fromID = fromID;
    }
}
