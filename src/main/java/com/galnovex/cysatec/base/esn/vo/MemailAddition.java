/*
 * Holds the id, text and creation time of one addition to a sent mail.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 邮件发出后追加的一段内容（由邮件 JSON 填入）。
 */
public class MemailAddition implements Serializable {

    private int id;
    private String content;
    private String created;
}
