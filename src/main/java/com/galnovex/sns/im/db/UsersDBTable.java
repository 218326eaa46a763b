/*
 * Holds five users column names as constants; each value also appears in UserDBTable.ALL_COLUMNS.
 */
package com.galnovex.sns.im.db;

/**
 * 用户表(users)的列名
 */
public class UsersDBTable {
    public static final String JID = "jid";
    public static final String GENDER = "gender";
    public static final String ADDRESS = "address";
    public static final String JOB_NUM = "job_num";
    public static final String ORG_ID = "org_id";
}
