/*
 * A plain mutable event for the event bus: action names the kind, type refines it and data carries
 * a Bundle. Nothing is validated, so action and data stay null until they are set.
 */
package com.galnovex.cysatec.base;

import android.os.Bundle;

/**
 * 事件总线上传递的事件：action 说明事件的种类。
 */
public class BaseBusEvent {

    protected String action;
    /** 同一种事件下的细分，例如任务事件的 TaskEvent.TYPE_NO_UPDATE_DETAIL；默认 0 */
    protected int type;
    /** 随事件传递的附加数据 */
    protected Bundle data;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }
}
