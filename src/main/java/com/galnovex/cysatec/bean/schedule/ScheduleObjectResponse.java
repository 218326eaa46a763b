package com.galnovex.cysatec.bean.schedule;

/**
 * Wrapper whose "obj" key holds one schedule; it is null when the key is absent.
 */
public class ScheduleObjectResponse {

    private ScheduleObject obj;

    public ScheduleObject getObj() {
        return obj;
    }

    public void setObj(ScheduleObject obj) {
        this.obj = obj;
    }
}
