/*
 * System message bean, filled from JSON by field name and read through getters. type selects how
 * the message is shown, and only type has a setter.
 */
package com.galnovex.cysatec.bean;

import java.io.Serializable;

/**
 * 系统消息：更新提醒(type 1)、弹框(type 2，可带 url)、服务到期提醒(111) 等。
 */
public class MessageObject extends BaseObject implements Serializable {
    private int id;
    private int type;
    /** 图标类别 1-5 */
    private int ico;
    private String header;
    private String content;
    private String url;
    private String createTime;
    /** 1 已读，0 未读 */
    private int read;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * The only setter, which lets a caller reclassify a message after it is parsed.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getIco() {
        return ico;
    }

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getRead() {
        return read;
    }

    public String getCreateTime() {
        return createTime;
    }
}
