/*
 * Holds string constants whose values equal the rosters column names used by RosterDBTable, each
 * found in its ALL_COLUMNS; USER_JID and JID are the two keys its insert requires.
 */
package com.galnovex.sns.im.db;

/**
 * 联系人表(rosters)的列名
 */
public class RostersDBTable {
    public static final String USER_JID = "user_jid";
    public static final String JID = "jid";
    public static final String ALIAS = "alias";
    public static final String ANDROID_STATE = "android_state";
    public static final String GROUPS = "groups";
    public static final String IOS_STATE = "ios_state";
    public static final String WEB_STATE = "web_state";
    public static final String DESK_STATE = "desk_state";
    public static final String SUBSCRIPTION = "subscription";
    public static final String TYPE = "type";
    public static final String PHOTO = "photo";
}
