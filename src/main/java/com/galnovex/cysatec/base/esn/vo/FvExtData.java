/*
 * Bean for an attachment's extra data, kept as JSON in the attachment table, with a getter and a
 * setter for each of its two fields.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 附件的附加信息（以 JSON 存在附件表里）：类型（如 "audio"）与时长（录音的毫秒数）。
 */
public class FvExtData implements Serializable {

    private String type;
    /**
     * Stored as a long count of milliseconds, so 90 seconds of audio is 90000.
     */
    private long timeLong;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }
}
