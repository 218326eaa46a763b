/*
 * Holds the member id, name and avatar of one mail recipient.
 */
package com.galnovex.cysatec.base.esn.vo;

import java.io.Serializable;

/**
 * 邮件的一个收件人或抄送人（由邮件 JSON 填入）。
 */
public class Member implements Serializable {

    private int muid;
    private String name;
    private String avatar;
}
