package com.galnovex.cysatec.bean.schedule;

/**
 * Wrapper whose "data" key holds the saved schedule.
 */
public class ScheduleSaveObjectResponse {

    private ScheduleSaveObject data;

    public ScheduleSaveObject getData() {
        return data;
    }

    public void setData(ScheduleSaveObject data) {
        this.data = data;
    }
}
