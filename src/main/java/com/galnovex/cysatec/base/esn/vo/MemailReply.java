/*
 * Holds the author's id, name and avatar for one mail reply, plus its text and creation time.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 邮件的一条回复（由邮件 JSON 填入）。
 */
public class MemailReply implements Serializable {

    private int id;
    private int muid;
    private String name;
    private String avatar;
    private String content;
    private String created;
}
