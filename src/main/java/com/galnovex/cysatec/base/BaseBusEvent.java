package com.galnovex.cysatec.base;

/**
 * 事件总线上传递的事件：action 说明事件的种类。
 */
public class BaseBusEvent {

    protected String action;

    public BaseBusEvent() {
    }

    public BaseBusEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
