/*
 * Names the columns of the members table as string constants.
 */
package com.galnovex.sns.im.db;

/**
 * 群成员表(members)的列名
 */
public class MembersDBTable {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String PHOTO = "photo";
    public static final String USER_ID = "user_id";
    public static final String JOIN_DATE = "JOIN_DATE";
    public static final String AFFILIATION = "affiliation";
    public static final String GROUP_ID = "chat_group_id";
}
