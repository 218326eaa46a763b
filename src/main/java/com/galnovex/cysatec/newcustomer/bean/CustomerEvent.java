package com.galnovex.cysatec.newcustomer.bean;

import android.os.Bundle;

import com.galnovex.cysatec.base.BaseBusEvent;

/**
 * Bus event for customer updates and sea changes, with counts and flags in plain fields and
 * anything else in the Bundle.
 */
public class CustomerEvent extends BaseBusEvent {
    public static String ACTION_UPDATE_STRING = "action_update_string";
    public static String ACTION_SEA_STRING = "action_sea_string";
    public static String ACTION_CHANGE_SEA_STRING = "action_change_sea_string";
    /**
     * Unlike the action strings above, this one is final.
     */
    public static final String UN_CHECK_MAIL_OBJECT = "un_check_mail_object";//非勾选中
    /**
     * isShow and isLink are ints, not booleans. The code here gives no meaning to their values.
     */
    private int isShow;
    private int seaCount;
    private int chargeHighSeaCount;

    private int isLink;
    /** 随事件带的一个数，例如 UN_CHECK_MAIL_OBJECT 时要取消勾选的联系人 id */
    private int intValue;

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
    }

    public int getChargeHighSeaCount() {
        return chargeHighSeaCount;
    }

    public void setChargeHighSeaCount(int chargeHighSeaCount) {
        this.chargeHighSeaCount = chargeHighSeaCount;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getSeaCount() {
        return seaCount;
    }

    public void setSeaCount(int seaCount) {
        this.seaCount = seaCount;
    }

    @Override
    public Bundle getData() {
        return data;
    }

    @Override
    public void setData(Bundle data) {
        this.data = data;
    }

    public CustomerEvent(String action){
        super();
        setAction(action);
    }
    public CustomerEvent(){
        super();
    }
}
