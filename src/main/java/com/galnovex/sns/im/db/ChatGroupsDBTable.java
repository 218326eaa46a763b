/*
 * Names the columns of the chatgroups table as string constants. SQLite matches column names
 * without regard to case, so the upper-case values refer to the same columns whatever case is used
 * in queries.
 */
package com.galnovex.sns.im.db;

/**
 * 群表(chatgroups)的列名
 */
public class ChatGroupsDBTable {
    public static final String JID = "jid";
    /**
     * Holds the same column name as MembersDBTable.GROUP_ID.
     */
    public static final String GROUP_ID = "chat_group_id";
    public static final String NAME = "chat_group_name";
    public static final String CHAT_GROUP_TYPE = "chat_group_type";
    public static final String TAG1 = "tag1";
    public static final String TAG2 = "tag2";
    public static final String TAG3 = "tag3";
    public static final String TAG4 = "tag4";
    public static final String TAG5 = "tag5";
    public static final String GROUP_NAME_PINYIN = "GROUP_NAME_PINYIN";
    public static final String AVATAR = "AVATAR";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String MEMBER_COUNT = "MEMBER_COUNT";
    public static final String IS_SUPPER_CHATGROUP = "IS_SUPPER_CHATGROUP";
}
